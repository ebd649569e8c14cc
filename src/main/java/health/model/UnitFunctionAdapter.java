/*
 * One class stands for ten one-argument functions, chosen by variant 0 to 9. The constructor hands
 * di.h_2 the bound receiver together with an owner class, a name and a JVM signature, all picked
 * from the same variant. invoke then switches on variant. Variants 0–2 build velocities, 3 energy
 * through y1.e_2.b and 4–6 masses in kilograms. Variants 7 and 8 forward the argument to the
 * receiver through sg.b_2 and mg.d_2, and 9 forwards it through ug.o_2; these three return
 * rh.j_2.a.
 */
package health.model;

// Bound one-argument function references: unit factories (velocity, energy, mass)
// and plugin binding / result calls, chosen by variant.
public final class UnitFunctionAdapter extends di.h_2 implements ci.l_2 {
    /**
     * Fixed at construction; invoke, toKilograms and toVelocity all read it.
     */
    public final int variant;

    public UnitFunctionAdapter(int variant, Object boundReceiver) {
        super(1,
            boundReceiver,
            ownerOf(variant),
            nameOf(variant),
            signatureOf(variant));
        this.variant = variant;
    }

    /**
     * Values outside 0–9 get y1.l0_2, the same owner as 0–2; nameOf and signatureOf likewise
     * default to metersPerSecond.
     */
    private static Class<?> ownerOf(int variant) {
        switch (variant) {
            case 0:
            case 1:
            case 2:
                return y1.l0_2.class;
            case 3:
                return y1.e_2.class;
            case 4:
            case 5:
            case 6:
                return y1.t_2.class;
            case 7:
            case 8:
                return sg.b_2.class;
            case 9:
                return ug.o_2.class;
        }
        return y1.l0_2.class;
    }

    private static String nameOf(int variant) {
        switch (variant) {
            case 3:
                return "kilocalories";
            case 4:
            case 5:
            case 6:
                return "kilograms";
            case 7:
                return "addActivityResultListener";
            case 8:
                return "addRequestPermissionsResultListener";
            case 9:
                return "success";
            default:
                return "metersPerSecond";
        }
    }

    /**
     * JVM descriptors: "(D)" means one double argument, and what follows is the return type, e.g.
     * variant 3 gives a method returning Energy.
     */
    private static String signatureOf(int variant) {
        switch (variant) {
            case 3:
                return "kilocalories(D)Landroidx/health/connect/client/units/Energy;";
            case 4:
            case 5:
            case 6:
                return "kilograms(D)Landroidx/health/connect/client/units/Mass;";
            case 7:
                return "addActivityResultListener(Lio/flutter/plugin/common/PluginRegistry$ActivityResultListener;)V";
            case 8:
                return "addRequestPermissionsResultListener(Lio/flutter/plugin/common/PluginRegistry$RequestPermissionsResultListener;)V";
            case 9:
                return "success(Ljava/lang/Object;)V";
            default:
                return "metersPerSecond(D)Landroidx/health/connect/client/units/Velocity;";
        }
    }

    @Override
    public final Object invoke(Object arg) {
        // The unit variants cast the argument to Number and take doubleValue, so Integer 70
        // becomes 70.0; a non-Number argument throws ClassCastException.
        switch (variant) {
            case 0:
                return toVelocity(((Number) arg).doubleValue());
            case 1:
                return toVelocity(((Number) arg).doubleValue());
            case 2:
                return toVelocity(((Number) arg).doubleValue());
            case 3:
                return y1.e_2.b(((Number) arg).doubleValue());
            case 4:
                return toKilograms(((Number) arg).doubleValue());
            case 5:
                return toKilograms(((Number) arg).doubleValue());
            case 6:
                return toKilograms(((Number) arg).doubleValue());
            // Variants 7 and 8 cast O to sg.b_2 and then to mg.d_2, and pass the argument to its a
            // or b method respectively.
            case 7:
                ((mg.d_2) ((sg.b_2) O)).a((ug.r_2) arg);
                return rh.j_2.a;
            case 8:
                ((mg.d_2) ((sg.b_2) O)).b((ug.v) arg);
                return rh.j_2.a;
            case 9:
                ((ug.o_2) O).a(arg);
                return rh.j_2.a;
            // Any variant outside 0–8 lands here and behaves like variant 9, passing the argument
            // to ug.o_2.a.
            default:
                ((ug.o_2) O).a(arg);
                return rh.j_2.a;
        }
    }

    /**
     * Every branch builds the same value, e.g. 65.5 gives y1.b0_2(65.5, KILOGRAMS) whatever the
     * variant is.
     */
    public final y1.b0_2 toKilograms(double val) {
        y1.v unit = y1.a0_2.KILOGRAMS;
        switch (variant) {
            case 4: return new y1.b0_2(val, unit);
            case 5: return new y1.b0_2(val, unit);
            default: return new y1.b0_2(val, unit);
        }
    }

    /**
     * Every branch returns y1.l0_2.a(val), so variants 0–2 produce identical results.
     */
    public final y1.q0_2 toVelocity(double val) {
        switch (variant) {
            case 0: return y1.l0_2.a(val);
            case 1: return y1.l0_2.a(val);
            default: return y1.l0_2.a(val);
        }
    }
}
