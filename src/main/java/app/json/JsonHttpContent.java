/*
 * Serializes an object as a JSON HTTP body through the given JsonFactory. The output is written in
 * the media type's charset. When wrapperKey is set, the data is nested as the single field of an
 * enclosing object.
 */
package app.json;

import com.google.api.client.http.AbstractHttpContent;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Charsets;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class JsonHttpContent extends AbstractHttpContent {
  public final Object data;
  public String wrapperKey;
  public final JsonFactory jsonFactory;

  public JsonHttpContent(JsonFactory jsonFactory, Object data) {
    super("application/json; charset=UTF-8");
    // Calling getClass on each argument throws NullPointerException if the factory or the data is
    // null, so a bad instance is rejected when it is built.
    jsonFactory.getClass();
    this.jsonFactory = jsonFactory;
    data.getClass();
    this.data = data;
  }

  @Override
  public final void writeTo(OutputStream out) throws IOException {
      HttpMediaType content = getMediaType();
      // Uses the charset of the media type when present and falls back to UTF-8 otherwise.
      Charset charset = (content == null || content.getCharsetParameter() == null) ? Charsets.UTF_8 : content.getCharsetParameter();
      JsonGenerator generator = this.jsonFactory.createJsonGenerator(out, charset);
      // Example: with wrapperKey "data", a value serialized as {"a":1} is written as
      // {"data":{"a":1}}.
      if (this.wrapperKey != null) {
          generator.writeStartObject();
          generator.writeFieldName(this.wrapperKey);
      }
      generator.serialize(this.data);
      if (this.wrapperKey != null) {
          generator.writeEndObject();
      }
      generator.flush();
  }
}
