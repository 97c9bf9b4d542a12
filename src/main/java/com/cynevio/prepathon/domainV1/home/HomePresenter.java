package com.cynevio.prepathon.domainV1.home;

/**
 * Empty class that declares no fields or methods.
 */
public class HomePresenter {
}
