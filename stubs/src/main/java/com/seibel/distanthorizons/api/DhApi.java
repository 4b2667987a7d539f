// Stand-in for the Distant Horizons API entry point, and for the far-fog step of its renderer: it fires
// DhApiBeforeFogRenderEvent before it draws its far fog and draws with what the handlers set.
package com.seibel.distanthorizons.api;

import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfig;
import com.seibel.distanthorizons.api.methods.events.abstractEvents.DhApiBeforeFogRenderEvent;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiFogRenderParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiMutableFogRenderParam;

import java.util.ArrayList;
import java.util.List;

public final class DhApi {
    private DhApi() {
    }

    public static final Events events = new Events();

    public static final class Events {
        private final List<Object> handlers = new ArrayList<>();

        public <T> void bind(Class<T> event, T handler) {
            handlers.add(handler);
        }
    }

    public static final class Delayed {
        /** Null until Distant Horizons has set up its config. */
        public static IDhApiConfig configs;
    }

    /** One frame's far fog: DH's own parameters, passed through the bound handlers, are what it draws with. */
    public static DhApiFogRenderParam renderFarFog() {
        DhApiFogRenderParam original = new DhApiFogRenderParam(0.0f, 1.0f, 0.0f, 1.0f);
        DhApiMutableFogRenderParam fog = new DhApiMutableFogRenderParam(original);
        var event = new DhApiCancelableEventParam<>(new DhApiBeforeFogRenderEvent.EventParam(original, fog));
        for (Object handler : events.handlers) {
            if (handler instanceof DhApiBeforeFogRenderEvent beforeFog) {
                beforeFog.beforeRender(event);
            }
        }
        return fog;
    }
}
