package com.obradex.rankgeawishbestbuy;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

/** Takes the app offline while open: every connection goes through a proxy on a closed port and is refused. */
public final class Offline implements AutoCloseable {
    private final ProxySelector before = ProxySelector.getDefault();

    public Offline() {
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
    }

    @Override
    public void close() {
        ProxySelector.setDefault(before);
    }
}
