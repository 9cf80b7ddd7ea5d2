// Stand-in of Mojang DataFixerUpper (stubs/): only named by BlockEntityType.Builder.build.
package com.mojang.datafixers.types;

public interface Type<A> {
}
