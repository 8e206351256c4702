// Stand-in for Mixin's runtime: a java agent that weaves the @Inject handlers named by fabric.mod.json's mixin configs into their targets.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;

public final class MixinAgent implements ClassFileTransformer, Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String[] BOXES = {null, "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    private record Injection(byte[] mixin, String handler, String handlerDesc, String selector, String at, boolean cancellable) {
    }

    // Target internal name -> injections in config order.
    private final Map<String, List<Injection>> byTarget = new LinkedHashMap<>();
    private int counter;

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinAgent agent = new MixinAgent();
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        for (URL mod : Collections.list(cl.getResources("fabric.mod.json"))) {
            // Each entry of the mod's "mixins" array is read as a plain config file name; Fabric
            // also accepts an object form carrying a config name and an environment, which
            // getAsString cannot read.
            for (JsonElement c : readJson(mod.openStream()).getAsJsonArray("mixins")) {
                JsonObject config = readJson(resource(cl, c.getAsString()));
                String pkg = config.get("package").getAsString();
                // The "client" list is woven here along with "mixins" on every side, and a
                // "server" list is never read; Mixin itself applies "client" only on the client
                // and "server" only on a dedicated server.
                for (String list : new String[]{"mixins", "client"}) {
                    for (JsonElement m : config.getAsJsonArray(list)) {
                        try (InputStream in = resource(cl, (pkg + "." + m.getAsString()).replace('.', '/') + ".class")) {
                            agent.addMixin(in.readAllBytes());
                        }
                    }
                }
            }
        }
        inst.addTransformer(agent);
    }

    // Reads the mixin class as bytes only; the class itself is never loaded.
    @SuppressWarnings("unchecked")
    private void addMixin(byte[] bytes) {
        ClassNode node = read(bytes);
        AnnotationNode mixin = annotation(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        if (mixin == null) {
            throw new IllegalStateException(node.name + " has no @Mixin");
        }
        // Only methods carrying @Inject are recorded; Mixin also merges a mixin's other methods
        // and fields into the target, which this stub never copies.
        for (MethodNode m : node.methods) {
            AnnotationNode inject = annotation(m.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            if (inject == null) {
                continue;
            }
            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
            for (Type target : (List<Type>) value(mixin, "value")) {
                for (String selector : (List<String>) value(inject, "method")) {
                    for (AnnotationNode at : (List<AnnotationNode>) value(inject, "at")) {
                        byTarget.computeIfAbsent(target.getInternalName(), k -> new ArrayList<>()).add(
                                new Injection(bytes, m.name, m.desc, selector, (String) value(at, "value"), cancellable));
                    }
                }
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<Injection> injections = byTarget.get(className);
        return injections == null ? null : weaveAll(loader, className, bytes, injections);
    }

    // Locked only for targets, so a thread loading any other class (ASM's own, say) never waits here.
    private synchronized byte[] weaveAll(ClassLoader loader, String className, byte[] bytes, List<Injection> injections) {
        try {
            ClassNode target = read(bytes);
            // Each target method's original instructions, so HEAD/RETURN never match code woven in earlier.
            Map<MethodNode, AbstractInsnNode[]> originals = new HashMap<>();
            for (Injection inj : injections) {
                MethodNode m = select(target, inj.selector());
                weave(target, m, originals.computeIfAbsent(m, k -> k.instructions.toArray()), inj);
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                // Walks superclass chains through class-file resources of the defining loader; loads nothing.
                @Override
                protected String getCommonSuperClass(String a, String b) {
                    List<String> chain = new ArrayList<>();
                    for (String s = a; s != null; s = superName(loader, s)) {
                        chain.add(s);
                    }
                    for (String s = b; s != null; s = superName(loader, s)) {
                        if (chain.contains(s)) {
                            return s;
                        }
                    }
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            // The JVM would silently load the class unwoven; stop instead, as a failed mixin does in the game.
            System.err.println("[mixin] cannot apply mixins to " + className);
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    private static MethodNode select(ClassNode target, String selector) {
        boolean full = selector.indexOf('(') >= 0;
        List<MethodNode> found = target.methods.stream().filter(m -> full ? (m.name + m.desc).equals(selector) : m.name.equals(selector)).toList();
        if (found.size() != 1) {
            throw new IllegalStateException(selector + " matches " + found.size() + " methods in " + target.name);
        }
        return found.get(0);
    }

    private void weave(ClassNode target, MethodNode m, AbstractInsnNode[] original, Injection inj) {
        Type ret = Type.getReturnType(m.desc);
        String ci = ret.getSort() == Type.VOID ? CI : CIR;
        StringBuilder args = new StringBuilder("(");
        for (Type a : Type.getArgumentTypes(m.desc)) {
            args.append(a.getDescriptor());
        }
        boolean passArgs = inj.handlerDesc().equals(args + "L" + ci + ";)V");
        // Static target methods are refused, and the handler must take either just the callback or
        // all target arguments followed by it; Mixin also injects into static methods through
        // static handlers and can capture locals.
        if (!passArgs && !inj.handlerDesc().equals("(L" + ci + ";)V") || (m.access & ACC_STATIC) != 0 || original.length == 0) {
            throw new IllegalStateException("handler " + inj.handler() + inj.handlerDesc() + " does not fit " + m.name + m.desc);
        }
        // A fresh copy of the handler per target; `(Target) (Object) this` in it works unchanged there.
        MethodNode h = read(inj.mixin()).methods.stream().filter(x -> x.name.equals(inj.handler()) && x.desc.equals(inj.handlerDesc())).findFirst().orElseThrow();
        if ((h.access & ACC_STATIC) != 0) {
            throw new IllegalStateException("handler " + h.name + " must not be static");
        }
        h.name = "mixin$" + counter++ + "$" + h.name;
        h.access = ACC_PRIVATE;
        h.visibleAnnotations = h.invisibleAnnotations = null;
        for (LocalVariableNode v : h.localVariables) {
            if (v.index == 0) {
                v.desc = "L" + target.name + ";";
            }
        }
        target.methods.add(h);
        // Only HEAD and RETURN are accepted here; Mixin offers further injection points such as
        // TAIL and INVOKE.
        if (inj.at().equals("HEAD")) {
            m.instructions.insertBefore(original[0], call(target, m, h, inj.cancellable(), passArgs, false));
        } else if (inj.at().equals("RETURN")) {
            for (AbstractInsnNode n : original) {
                if (n.getOpcode() >= IRETURN && n.getOpcode() <= RETURN) {
                    m.instructions.insertBefore(n, call(target, m, h, inj.cancellable(), passArgs, true));
                }
            }
        } else {
            throw new IllegalStateException("unsupported @At " + inj.at());
        }
    }

    // At RETURN the value to be returned is on the stack: it is stored, boxed into the callback, and put back unless cancelled.
    private static InsnList call(ClassNode target, MethodNode m, MethodNode h, boolean cancellable, boolean passArgs, boolean atReturn) {
        Type ret = Type.getReturnType(m.desc);
        boolean isVoid = ret.getSort() == Type.VOID;
        String ci = isVoid ? CI : CIR;
        InsnList l = new InsnList();
        int value = -1;
        if (atReturn && !isVoid) {
            value = m.maxLocals;
            m.maxLocals += ret.getSize();
            l.add(new VarInsnNode(ret.getOpcode(ISTORE), value));
        }
        int info = m.maxLocals++;
        l.add(new TypeInsnNode(NEW, ci));
        l.add(new InsnNode(DUP));
        l.add(new LdcInsnNode(m.name));
        l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (value >= 0) {
            l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
            if (ret.getSort() <= Type.DOUBLE) {
                l.add(new MethodInsnNode(INVOKESTATIC, box(ret), "valueOf", "(" + ret.getDescriptor() + ")L" + box(ret) + ";", false));
            }
        } else if (!isVoid) {
            l.add(new InsnNode(ACONST_NULL));
        }
        l.add(new MethodInsnNode(INVOKESPECIAL, ci, "<init>", isVoid ? "(Ljava/lang/String;Z)V" : "(Ljava/lang/String;ZLjava/lang/Object;)V", false));
        l.add(new VarInsnNode(ASTORE, info));
        l.add(new VarInsnNode(ALOAD, 0));
        int slot = 1;
        for (Type a : passArgs ? Type.getArgumentTypes(m.desc) : new Type[0]) {
            l.add(new VarInsnNode(a.getOpcode(ILOAD), slot));
            slot += a.getSize();
        }
        l.add(new VarInsnNode(ALOAD, info));
        l.add(new MethodInsnNode(INVOKESPECIAL, target.name, h.name, h.desc, false));
        if (cancellable && !(atReturn && isVoid)) {
            LabelNode go = new LabelNode();
            l.add(new VarInsnNode(ALOAD, info));
            l.add(new MethodInsnNode(INVOKEVIRTUAL, ci, "isCancelled", "()Z", false));
            l.add(new JumpInsnNode(IFEQ, go));
            if (!isVoid) {
                l.add(new VarInsnNode(ALOAD, info));
                l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false));
                boolean primitive = ret.getSort() <= Type.DOUBLE;
                l.add(new TypeInsnNode(CHECKCAST, primitive ? box(ret) : ret.getInternalName()));
                if (primitive) {
                    l.add(new MethodInsnNode(INVOKEVIRTUAL, box(ret), ret.getClassName() + "Value", "()" + ret.getDescriptor(), false));
                }
            }
            l.add(new InsnNode(ret.getOpcode(IRETURN)));
            l.add(go);
        }
        if (value >= 0) {
            l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
        }
        return l;
    }

    private static String box(Type primitive) {
        return "java/lang/" + BOXES[primitive.getSort()];
    }

    private static String superName(ClassLoader loader, String name) {
        try (InputStream in = loader.getResourceAsStream(name + ".class")) {
            return in == null ? null : new ClassReader(in).getSuperName();
        } catch (IOException e) {
            return null;
        }
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    // @Mixin and @Inject are kept in the class file only (invisible at run time)
    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode a, String name) {
        for (int i = 0; i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(name)) {
                return a.values.get(i + 1);
            }
        }
        return null;
    }

    private static InputStream resource(ClassLoader cl, String name) throws IOException {
        InputStream in = cl.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        return in;
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
