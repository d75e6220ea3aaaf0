// Stand-in for XHttp2 (com.xuexiang.xhttp2): cache modes; the stand-in keeps no cache.
package com.xuexiang.xhttp2.cache.model;

public enum CacheMode {
    CACHE_REMOTE_DISTINCT
}
