/*
 * Carries no data, so only its class tells receivers which event arrived.
 */
package com.cynevio.prepathon.domainV3.model.eventbusmodel;

public class GenerateExpertLinkEvent {

    public GenerateExpertLinkEvent() {

    }

}
