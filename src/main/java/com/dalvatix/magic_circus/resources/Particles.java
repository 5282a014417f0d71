/*
 * Loads the gem particle template once, with images from particles/, and hands out a fresh copy
 * per request so each effect runs independently; LoadParticles must run first.
 */
package com.dalvatix.magic_circus.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class Particles
{
    public Particles()
    {

    }

    private static ParticleEffect ParticleEffectGem;

    public static void LoadParticles()
    {
        ParticleEffectGem = new ParticleEffect();
        ParticleEffectGem.load(Gdx.files.internal("particles/Gem.pt"), Gdx.files.internal("particles/"));
    }

    public static ParticleEffect GetGemParticleEffect()
    {
        return(new ParticleEffect(ParticleEffectGem));
    }

}
