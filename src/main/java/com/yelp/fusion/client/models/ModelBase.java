/*
 * Empty abstract base class that adds no state or behavior.
 */
package com.yelp.fusion.client.models;

public abstract class ModelBase {
}
