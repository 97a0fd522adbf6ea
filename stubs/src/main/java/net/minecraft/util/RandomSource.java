// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();
    float nextFloat();
    int nextInt(int bound);
    boolean nextBoolean();
    double nextGaussian();

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public float nextFloat() { return r.nextFloat(); }
            @Override public int nextInt(int bound) { return r.nextInt(bound); }
            @Override public boolean nextBoolean() { return r.nextBoolean(); }
            @Override public double nextGaussian() { return r.nextGaussian(); }
        };
    }
}
