/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.cynevio.prepathon.domainV2.model;

public class PinPostEvent {
}
