/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.cynevio.prepathon.vqa.busmodel;

public class RefreshFeedFragments {}
