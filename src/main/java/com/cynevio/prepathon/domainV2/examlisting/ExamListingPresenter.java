/*
 * Declares an empty MVPView interface inside an otherwise empty presenter.
 */
package com.cynevio.prepathon.domainV2.examlisting;

public class ExamListingPresenter {

    public interface MVPView {

    }

}
