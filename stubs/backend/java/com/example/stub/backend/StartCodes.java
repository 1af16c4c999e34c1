package com.example.stub.backend;

/**
 * The backend stand-in's codes for start, login, version check and voice check (area A).
 */
final class StartCodes {

    private StartCodes() {
    }

    static void register(BackendServer server) {
    }
}
