package com.example.stub.backend;

/**
 * The backend stand-in's codes for the personal center: bills, orders, cards, contracts and settings (area D).
 */
final class MineCodes {

    private MineCodes() {
    }

    static void register(BackendServer server) {
    }
}
