package com.example.stub.backend;

/**
 * The backend stand-in's codes for identity checks, photos, liveness, bank-card authorisation and forms (area C).
 */
final class IdentityCodes {

    private IdentityCodes() {
    }

    static void register(BackendServer server) {
    }
}
