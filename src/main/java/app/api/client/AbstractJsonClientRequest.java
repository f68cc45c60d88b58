package app.api.client;

import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;

/**
 * Built from an AbstractJsonClient, so its object parser is always a JsonObjectParser and the cast
 * below holds.
 */
public abstract class AbstractJsonClientRequest extends AbstractGoogleClient {

  public AbstractJsonClientRequest(AbstractJsonClient abstractGoogleClient) {
    super(abstractGoogleClient);
  }

  @Override
  public JsonObjectParser getObjectParser() {
    return (JsonObjectParser) super.getObjectParser();
  }

  /** Returns the JSON factory from the object parser used for requests of this API. */
  public final JsonFactory getJsonFactory() {
    return getObjectParser().getJsonFactory();
  }
}
