/*
 * Initializer that runs the parent's common setup, built from the two constructor strings, and
 * then a subclass hook for JSON requests.
 */
package app.api.client;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.CommonGoogleClientRequestInitializer;

public abstract class AbstractJsonRequestInitializer extends CommonGoogleClientRequestInitializer {

  /**
   * Subclasses implement this method to initialize a JSON request after the common
   * initialization.
   */
  public abstract void initializeJsonRequest(JsonClientRequest request);

  @Override
  public final void initialize(AbstractGoogleClientRequest request) throws java.io.IOException {
    super.initialize(request);
    // The cast comes after the common setup; a request that is not a JsonClientRequest throws
    // ClassCastException here.
    initializeJsonRequest((JsonClientRequest) request);
  }

  public AbstractJsonRequestInitializer(String parameterName, String parameterValue) {
    super(parameterName, parameterValue);
  }
}
