/*
 * Builder for a JSON API client: the constructor turns a JSON factory and a flag into a
 * JsonObjectParser and passes it to the library builder, along with the transport, root URL,
 * service path and request initializer. The typed getters read that parser back. Each setter
 * delegates to the library and returns this with the narrower type, so calls chain without casts.
 */
package app.api.client;

import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;

import java.util.Arrays;
import java.util.Collections;

public abstract class AbstractJsonClient extends AbstractGoogleClient.Builder {

  // Add override to change the return type
  @Override
  public final JsonObjectParser getObjectParser() {
    // The constructor always installs the parser from createObjectParser, so this cast matches
    // what the builder was given.
    return (JsonObjectParser) super.getObjectParser();
  }

  public final JsonFactory getJsonFactory() {
    return getObjectParser().getJsonFactory();
  }

  public AbstractJsonClient(
      HttpTransport transport,
      JsonFactory jsonFactory,
      String rootUrl,
      String servicePath,
      HttpRequestInitializer httpRequestInitializer,

      boolean gZipEnabled) {
    super(
        transport,
        rootUrl,
        servicePath,
        createObjectParser(jsonFactory, gZipEnabled),
        httpRequestInitializer);
  }

  /**
   * With the flag true the parser gets the wrapper keys data and error, so a body like {"data":
   * {...}} is parsed from its inner object; with false the empty set makes it parse the top-level
   * object.
   */
  private static JsonObjectParser createObjectParser(
          JsonFactory jsonFactory,
          boolean gZipEnabled) {
    JsonObjectParser.Builder objectParserBuilder = new JsonObjectParser.Builder(jsonFactory);
    objectParserBuilder.setWrapperKeys(
        gZipEnabled ? Arrays.asList("data", "error") : Collections.<String>emptySet());
    return objectParserBuilder.build();
  }

  /**
   * The setters below differ from the library only in returning AbstractJsonClient, which keeps
   * chained calls on this type.
   */
  @Override
  public AbstractJsonClient setApplicationName(String applicationName) {
    super.setApplicationName(applicationName);
    return this;
  }

  @Override
  public AbstractJsonClient setGoogleClientRequestInitializer(
      GoogleClientRequestInitializer googleClientRequestInitializer) {
    super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    return this;
  }

  @Override
  public AbstractJsonClient setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
    super.setHttpRequestInitializer(httpRequestInitializer);
    return this;
  }

  @Override
  public AbstractJsonClient setRootUrl(String rootUrl) {
    super.setRootUrl(rootUrl);
    return this;
  }

  @Override
  public AbstractJsonClient setServicePath(String servicePath) {
    super.setServicePath(servicePath);
    return this;
  }

  @Override
  public AbstractJsonClient setSuppressPatternChecks(boolean suppressPatternChecks) {
    super.setSuppressPatternChecks(suppressPatternChecks);
    return this;
  }

  @Override
  public AbstractJsonClient setSuppressRequiredParameterChecks(
      boolean suppressRequiredParameterChecks) {
    super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    return this;
  }
}
