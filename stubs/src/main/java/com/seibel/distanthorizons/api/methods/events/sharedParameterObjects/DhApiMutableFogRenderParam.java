// Stand-in for Distant Horizons' changeable copy of its far fog parameters.
package com.seibel.distanthorizons.api.methods.events.sharedParameterObjects;

public class DhApiMutableFogRenderParam extends DhApiFogRenderParam {
    public DhApiMutableFogRenderParam(DhApiFogRenderParam original) {
        super(original.farFogStart, original.farFogEnd, original.farFogMin, original.farFogMax);
    }

    public void setFarFogStartPercent(float start) {
        farFogStart = start;
    }

    public void setFarFogEndPercent(float end) {
        farFogEnd = end;
    }

    public void setFarFogMinThickness(float min) {
        farFogMin = min;
    }

    public void setFarFogMaxThickness(float max) {
        farFogMax = max;
    }
}
