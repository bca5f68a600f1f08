package app.view.animation;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

/**
 * Sets transform properties on the view, or through its AnimatorProxy when NEEDS_PROXY is set.
 * Also compares layouts structurally.
 */
public class ViewPropertyCompat {

    // When a proxy is needed the transform is applied through AnimatorProxy instead of the View itself.
    public static void setPivotX(View view, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setPivotY(View view, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    /**
     * The proxy's setters skip the update when the float is unchanged. NaN never equals
     * itself, so a NaN always triggers an update.
     */
    public static void setRotation(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotation(rotation);
        } else {
            view.setRotation(rotation);
        }
    }

    public static void setRotationX(View view, float rotationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationX(rotationX);
        } else {
            view.setRotationX(rotationX);
        }
    }

    public static void setRotationY(View view, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationY(rotationY);
        } else {
            view.setRotationY(rotationY);
        }
    }

    public static void setTranslationX(View view, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        } else {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Counts, nullability, presence of a not-null marker and constructor are checked first, so
     * mismatches return before any per-argument recursion.
     */
    public static final boolean areLayoutsEqual(TypeSystemContext rules,
                                                SimpleTypeMarker left,
                                                SimpleTypeMarker right) {
        if (rules.argumentsCount(left) != rules.argumentsCount(right) ||
                rules.isMarkedNullable(left) != rules.isMarkedNullable(right) ||
                (rules.asDefinitelyNotNullType(left) == null) != (rules.asDefinitelyNotNullType(right) == null) ||
                !rules.areEqualTypeConstructors(rules.typeConstructor(left), rules.typeConstructor(right))) {
            return false;
        } else if (rules.identicalArguments(left, right)) {
            return true;
        } else {
            int count = rules.argumentsCount(left);
            for (int i = 0; i < count; i++) {
                TypeArgumentMarker leftArg = rules.getArgument(left, i);
                TypeArgumentMarker rightArg = rules.getArgument(right, i);
                // A wildcard matches only a wildcard, and wildcard pairs are not compared further.
                if (rules.isStarProjection(leftArg) != rules.isStarProjection(rightArg))
                    return false;
                if (!rules.isStarProjection(leftArg)) {
                    // A non-wildcard pair needs the same variance and equal types, compared
                    // recursively.
                    if (rules.getVariance(leftArg) != rules.getVariance(rightArg))
                        return false;
                    if (!areComponentsEqual(rules, rules.getType(leftArg), rules.getType(rightArg))) return false;
                }
            }
            return true;
        }
    }

    /**
     * Checks reference identity, then both as layouts, then both as flexible components. Any pair
     * that is neither both layouts nor both flexible returns false.
     */
    public static final boolean areComponentsEqual(TypeSystemContext rules,
                                                   KotlinTypeMarker left,
                                                   KotlinTypeMarker right) {
        if (left == right) {
            return true;
        } else {
            SimpleTypeMarker ll = rules.asSimpleType(left);
            SimpleTypeMarker rl = rules.asSimpleType(right);
            if (ll != null && rl != null) {
                return areLayoutsEqual(rules, ll, rl);
            } else {
                FlexibleTypeMarker lg = rules.asFlexibleType(left);
                FlexibleTypeMarker rg = rules.asFlexibleType(right);
                if (lg != null && rg != null) {
                    // Lower and upper bounds must both match.
                    return areLayoutsEqual(rules, rules.lowerBound(lg), rules.lowerBound(rg)) &&
                            areLayoutsEqual(rules, rules.upperBound(lg), rules.upperBound(rg));
                }
            }
            return false;
        }
    }
}
