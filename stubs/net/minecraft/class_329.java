package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for the game's InGameHud. render draws nothing of its own, then does what Mixin does in
 * the game: runs each @Inject handler for method_1753 of the mixin classes that target this class,
 * from the mixin configs that fabric.mod.json names. @Mixin is class-retained, so the annotations are
 * read from the class files with ASM.
 */
public final class class_329 {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    private record Handler(Object mixin, Method method) {}

    private final List<Handler> handlers = new ArrayList<>();

    public class_329() {
        FabricLoader loader = FabricLoader.getInstance();
        for (JsonObject mod : loader.readResources("fabric.mod.json")) {
            if (!mod.has("mixins")) continue;
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = loader.readResources(configName.getAsString()).getFirst();
                for (String side : new String[] {"mixins", "client"}) {
                    if (!config.has(side)) continue;
                    for (JsonElement mixin : config.getAsJsonArray(side)) {
                        addHandlers(config.get("package").getAsString() + "." + mixin.getAsString());
                    }
                }
            }
        }
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        for (Handler handler : handlers) {
            try {
                // Each matching handler runs once per call, in the order found, whatever its
                // injection point, and gets a non-cancellable CallbackInfo; Mixin in the game
                // places handlers at their target points and makes the info cancellable when the
                // annotation asks.
                handler.method().invoke(handler.mixin(), context, tickCounter, new CallbackInfo("method_1753", false));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void addHandlers(String className) {
        ClassNode node = new ClassNode();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            AnnotationNode mixin = annotation(node.visibleAnnotations, node.invisibleAnnotations, MIXIN);
            if (mixin == null || !((List<?>) value(mixin, "value")).contains(Type.getType(class_329.class))) return;
            Class<?> type = Class.forName(className);
            // Mixin in the game never constructs a mixin class, because its handlers are merged
            // into the HUD; here they run on a separate instance built with the no-argument
            // constructor.
            Object instance = type.getDeclaredConstructor().newInstance();
            for (MethodNode method : node.methods) {
                AnnotationNode inject = annotation(method.visibleAnnotations, method.invisibleAnnotations, INJECT);
                if (inject == null || !((List<?>) value(inject, "method")).contains("method_1753")) continue;
                for (Method candidate : type.getDeclaredMethods()) {
                    if (candidate.getName().equals(method.name) && Type.getMethodDescriptor(candidate).equals(method.desc)) {
                        candidate.setAccessible(true);
                        handlers.add(new Handler(instance, candidate));
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot apply mixin " + className, e);
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        return Stream.of(visible, invisible).filter(Objects::nonNull).flatMap(List::stream)
                .filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return List.of();
    }
}
