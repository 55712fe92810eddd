// Stand-in for JxBrowser's Profiles.
package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.engine.Engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Profiles {

    private final Engine engine;
    private final List<Profile> profiles = new CopyOnWriteArrayList<>();

    public Profiles(Engine engine) {
        this.engine = engine;
    }

    public List<Profile> list() {
        return List.copyOf(profiles);
    }

    public Profile newProfile(String name) {
        Profile profile = new Profile(engine, name);
        profiles.add(profile);
        return profile;
    }
}
