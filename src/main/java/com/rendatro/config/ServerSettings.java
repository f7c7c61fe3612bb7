package com.rendatro.config;

/**
 * Where the app finds its API and the key its request bodies are encrypted with. Both are read
 * from System properties, so the start and the tests can point the app at a server of their
 * choosing; without them the app keeps the address and the secret it was built with.
 */
public class ServerSettings {
    /**
     * Base address of the API, ending with "/": the endpoint name and ".do" follow it.
     */
    public static String apiBase() {
        return System.getProperty("student.api.base", "http://api.service.example/client/");
    }

    /**
     * The AES key of the request body (16, 24 or 32 bytes).
     */
    public static String apiKey() {
        return System.getProperty("student.api.key", SecretKeys.primarySecret);
    }
}
