package caltarix.api;

/**
 * The version of the exported API, returned by {@link CaltaRixAPI#getVersion()}.
 */
final class ApiVersion {

    static final String VALUE = "1.1.0";

    private ApiVersion() {
    }
}
