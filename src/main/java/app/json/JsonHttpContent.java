package app.json;

import com.google.android.gms.common.h_2;
import com.google.api.client.http.a_2;
import com.google.api.client.http.i_2;
import com.google.api.client.util.g;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import serialization.JsonFactory;

public final class JsonHttpContent extends a_2 {
  public final Object data;
  public String wrapperKey;
  public final JsonFactory jsonFactory;

  public JsonHttpContent(JsonFactory jsonFactory, Object data) {
    super("application/json; charset=UTF-8");
    // A null factory or null data fails here at once with a NullPointerException.
    jsonFactory.getClass();
    this.jsonFactory = jsonFactory;
    data.getClass();
    this.data = data;
  }

  @Override
  public final void f(OutputStream out) throws IOException {
      i_2 content = this.c;
      // Uses the charset of the media type when present and falls back to g.a otherwise.
      Charset charset = (content == null || content.b() == null) ? g.a : content.b();
      h_2 generator = this.jsonFactory.a(out, charset);
      // This call and the matching one after the data run only when wrapperKey is set, and must
      // stay paired.
      if (this.wrapperKey != null) {
          generator.b0();
          generator.S(this.wrapperKey);
      }
      generator.I(this.data, false);
      if (this.wrapperKey != null) {
          generator.R();
      }
      generator.o();
  }
}
