package com.example.stub.backend;

/**
 * The backend stand-in's codes for school and course search and the loan application (area B).
 */
final class ApplyCodes {

    private ApplyCodes() {
    }

    static void register(BackendServer server) {
    }
}
