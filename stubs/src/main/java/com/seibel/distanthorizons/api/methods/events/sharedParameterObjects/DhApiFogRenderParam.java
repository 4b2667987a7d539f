// Stand-in for Distant Horizons' far fog parameters: start and end as fractions of its render distance,
// and the fog's thickness there.
package com.seibel.distanthorizons.api.methods.events.sharedParameterObjects;

public class DhApiFogRenderParam {
    protected float farFogStart;
    protected float farFogEnd;
    protected float farFogMin;
    protected float farFogMax;

    public DhApiFogRenderParam(float farFogStart, float farFogEnd, float farFogMin, float farFogMax) {
        this.farFogStart = farFogStart;
        this.farFogEnd = farFogEnd;
        this.farFogMin = farFogMin;
        this.farFogMax = farFogMax;
    }

    public float getFarFogStartPercent() {
        return farFogStart;
    }

    public float getFarFogEndPercent() {
        return farFogEnd;
    }

    public float getFarFogMinThickness() {
        return farFogMin;
    }

    public float getFarFogMaxThickness() {
        return farFogMax;
    }
}
