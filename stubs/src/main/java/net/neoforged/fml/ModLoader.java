package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * Stand-in for the mod loader: finds each mod on the class path by its META-INF/neoforge.mods.toml,
 * constructs its {@code @Mod} class with a mod bus and container, and registers its
 * {@code @EventBusSubscriber} classes on the game bus. Annotations are read from the class files, so
 * no mixin class is loaded.
 */
public final class ModLoader {
    private ModLoader() {
    }

    public static List<URL> modsTomls() throws Exception {
        return Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"));
    }

    /** Every value of {@code key = "value"} in a mods.toml. */
    public static List<String> values(URL toml, String key) throws Exception {
        return new String(toml.openStream().readAllBytes()).lines().map(line -> line.split("=", 2))
                .filter(pair -> pair[0].strip().equals(key)).map(pair -> pair[1].strip().replace("\"", "")).toList();
    }

    public static void loadMods() throws Exception {
        for (URL toml : modsTomls()) {
            String modId = values(toml, "modId").get(0);
            try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    String name = node.name.replace('/', '.');
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        // Compares only the annotation's first element; the game's loader reads
                        // the modid by name, so here modid must come first.
                        boolean ofThisMod = annotation.values != null && modId.equals(annotation.values.get(1));
                        if (ofThisMod && annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                            Class.forName(name).getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), new ModContainer(modId));
                        } else if (ofThisMod && annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                            NeoForge.EVENT_BUS.register(Class.forName(name));
                        }
                    }
                }
            }
        }
    }
}
