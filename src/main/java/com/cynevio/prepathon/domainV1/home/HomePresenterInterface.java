package com.cynevio.prepathon.domainV1.home;

/**
 * Empty interface with no methods, so implementing it requires nothing.
 */
public interface HomePresenterInterface  {
}
