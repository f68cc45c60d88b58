package net.jalvovia;

import okhttp3.f0_2;
import okhttp3.p_2;
import okhttp3.t_2;

import okio.m_2;

public final class RealResponseBody extends f0_2 {
    public RealResponseBody(p_2 headers, m_2 source) {
        super();
        this.headers = headers;
        this.source = source;
}

  public final p_2 headers;

  public final m_2 source;

  @Override
  public final t_2 e() {
    String contentType = headers.a("Content-Type");
    // A missing Content-Type header yields a null media type rather than a default.
    return contentType != null ? t_2.a(contentType) : null;
  }

  @Override
  public final long c() {
    return HeaderUtils.contentLength(headers);
  }

  @Override
  public final okio.e_2 h() {
    // Returns the same source given at construction on every call.
    return source;
  }
}
