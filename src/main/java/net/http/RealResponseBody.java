/*
 * Serves a response body from a given header set and an already open source, reading the media
 * type and length from the headers on each call.
 */
package net.http;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class RealResponseBody extends ResponseBody {
    public RealResponseBody(Headers headers, BufferedSource source) {
        super();
        this.headers = headers;
        this.source = source;
}

  public final Headers headers;

  public final BufferedSource source;

  @Override
  public final MediaType contentType() {
    String contentType = headers.get("Content-Type");
    // A missing Content-Type header gives a null media type, and no parse is attempted.
    return contentType != null ? MediaType.parse(contentType) : null;
  }

  @Override
  public final long contentLength() {
    return HeaderUtils.contentLength(headers);
  }

  @Override
  public final BufferedSource source() {
    return source;
  }
}
