package app.api.client;

import app.json.JsonHttpContent;
import com.google.api.client.googleapis.batch.BatchCallback;
import com.google.api.client.googleapis.batch.BatchRequest;
import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponse;

import java.io.IOException;
import java.util.Collections;

public abstract class JsonClientRequest
    extends AbstractGoogleClientRequest {

  /** Data sent in the body of the HTTP request. */
  private final Object jsonContent;

  @Override
  public GoogleJsonResponseException newExceptionOnError(HttpResponse response) {
    // Error responses are parsed with the same JSON factory the client uses.
    return GoogleJsonResponseException.from(getAbstractGoogleClient().getJsonFactory(), response);
  }

  /**
   * Returns null for null content, so the request is sent without a body. Otherwise the body is
   * wrapped under "data" whenever the client's parser has any wrapper keys. wrapperKeys must be a
   * non-null Set, or this throws.
   */
  private static JsonHttpContent createContent(AbstractJsonClientRequest abstractGoogleClient,
      Object jsonContent) {
    if (jsonContent == null) {
      return null;
    }
    JsonHttpContent content = new JsonHttpContent(abstractGoogleClient.getJsonFactory(), jsonContent);
    content.wrapperKey =
        Collections.unmodifiableSet(abstractGoogleClient.getObjectParser().getWrapperKeys())
            .isEmpty() ? null : "data";
    return content;
  }

  /**
   * @param abstractGoogleClient Google client which creates the request
   * @param requestMethod HTTP Request method
   * @param uriTemplate URI template of the request
   * @param jsonContent POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class used to parse into
   */
  public JsonClientRequest(AbstractJsonClientRequest abstractGoogleClient, String requestMethod,
      String uriTemplate, Object jsonContent, Class responseClass) {
    super(abstractGoogleClient, requestMethod, uriTemplate,
        createContent(abstractGoogleClient, jsonContent), responseClass);
    // Keeps the unwrapped object; the HTTP content built above is held separately.
    this.jsonContent = jsonContent;
  }
  @Override
  public AbstractJsonClientRequest getAbstractGoogleClient() {
    // Holds because the constructor accepts only an AbstractJsonClientRequest.
    return (AbstractJsonClientRequest) super.getAbstractGoogleClient();
  }

  /**
   * Returns the object sent as JSON content of the request or {@code null} for none.
   */

  public Object getJsonContent() {
    return jsonContent;
  }

    public final void queue(BatchRequest batchRequest, BatchCallback callback) throws IOException {
        // Always passes GoogleJsonErrorContainer.class as the type argument of the three-argument
        // queue.
        this.queue(batchRequest, GoogleJsonErrorContainer.class, callback);
    }

  @Override
  public JsonClientRequest set(String fieldName, Object value) {
    super.set(fieldName, value);
    return this;
  }

  @Override
  public JsonClientRequest setDisableGZipContent(boolean disableGZipContent) {
    super.setDisableGZipContent(disableGZipContent);
    return this;
  }

  @Override
  public JsonClientRequest setRequestHeaders(HttpHeaders headers) {
    super.setRequestHeaders(headers);
    return this;
  }
}
