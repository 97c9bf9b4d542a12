/*
 * Callback contract through which a quiz item reports each kind of answer: single, any-of and
 * all-of choice picks with their deselections, free text, range, fraction and number entries, and
 * column-match selections or their clearing.
 */
package com.cynevio.prepathon.domainV3;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

import io.realm.RealmList;

public interface QuizItemClickManager {
    void onMCQSelect(RealmLong value, int position);
    void onMCQANYSelect(RealmLong realmLong);
    void onMCQANYDeselected(RealmLong realmLong);
    void onMCQALLSelect(RealmLong realmLong);
    void onMCQALLDeselected(RealmLong realmLong);
    void onInputText(String userResponse);
    void onInputRange(float userResponse, String latex);
    void onInputFraction(int numerator, int denominator, String action);
    void onInputNumber(int userResponse, String latex);
    void onMatchColumnOptionsSelected(RealmList<RightMatcherOptions> userResponse);
    void onMatchColumnOptionsDeselected();
}
