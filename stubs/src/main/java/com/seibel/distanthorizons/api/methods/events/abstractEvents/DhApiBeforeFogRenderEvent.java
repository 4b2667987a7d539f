// Stand-in for Distant Horizons' event fired before it renders its far fog.
package com.seibel.distanthorizons.api.methods.events.abstractEvents;

import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiFogRenderParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiMutableFogRenderParam;

public abstract class DhApiBeforeFogRenderEvent {
    public abstract void beforeRender(DhApiCancelableEventParam<EventParam> event);

    /** DH's own fog parameters, and the copy it will draw with. */
    public record EventParam(DhApiFogRenderParam getOriginalFogRenderParam, DhApiMutableFogRenderParam getFogRenderParam) {
    }
}
