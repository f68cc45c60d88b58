/*
 * Empty abstract class that declares no fields or methods for subclasses.
 */
package com.yelp.fusion.client.models;

public abstract class ResponseBase {
}
