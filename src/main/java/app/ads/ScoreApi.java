package app.ads;

public interface ScoreApi {

    /**
     * The body comes back as an untyped Object, so callers must check its shape.
     */
    @r.a0.f("sylalix.ipllive.ipllive.scoreapp.json")
    r.d<Object> getScores();
}
