package io.swagger.client.model;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

/**
 * The launch code sent to {@code POST /authenticate}, with the environment and the device.
 */
public class AuthenticateDto {
    private String code;
    private EnvironmentEnum environment;
    private String deviceId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @JsonAdapter(ValueEnum.Adapter.class)
    public static class EnvironmentEnum extends ValueEnum {
        public static final EnvironmentEnum LIVE = new EnvironmentEnum("LIVE");
        public static final EnvironmentEnum PREVIEW = new EnvironmentEnum("PREVIEW");

        public EnvironmentEnum(String value) {
            super(value);
        }
    }
}
