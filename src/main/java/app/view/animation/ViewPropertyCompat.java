/*
 * Provides two independent groups of static helpers. The transform setters route each value
 * through a ViewTransformState wrapper when the shared needsProxy flag is set, and otherwise set
 * it on the View directly. areLayoutsEqual and areComponentsEqual compare structures described by
 * LayoutRules and call each other recursively. Layouts are compared by shape and then by argument
 * types; components are compared by identity, as layouts, or by both bounds of flexible
 * components.
 */
package app.view.animation;

import android.view.View;

import transform.ViewTransformState;
import typecheck.Component;
import typecheck.FlexibleComponent;
import typecheck.Layout;
import typecheck.LayoutArgument;
import typecheck.LayoutRules;

public class ViewPropertyCompat {

    // When a proxy is needed the transform is applied through ViewTransformState instead of the View itself.
    public static void setPivotX(View view, float pivotX) {
        // Pivot values are written to the wrapper directly, without the change check and the
        // beginUpdate/endUpdate bracket that the rotation and translation setters use.
        if (ViewTransformState.needsProxy) {
            ViewTransformState.wrap(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setPivotY(View view, float pivotY) {
        if (ViewTransformState.needsProxy) {
            ViewTransformState.wrap(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    public static void setRotation(View view, float rotation) {
        if (ViewTransformState.needsProxy) {
            ViewTransformState state = ViewTransformState.wrap(view);
            // Only a changed value is written, and it is written between beginUpdate and
            // endUpdate. Because NaN != NaN is true, a NaN angle always goes through the update.
            if (state.rotation != rotation) {
                state.beginUpdate();
                state.rotation = rotation;
                state.endUpdate();
            }
        } else {
            view.setRotation(rotation);
        }
    }

    public static void setRotationX(View view, float rotationX) {
        if (ViewTransformState.needsProxy) {
            ViewTransformState state = ViewTransformState.wrap(view);
            if (state.rotationX != rotationX) {
                state.beginUpdate();
                state.rotationX = rotationX;
                state.endUpdate();
            }
        } else {
            view.setRotationX(rotationX);
        }
    }

    public static void setRotationY(View view, float rotationY) {
        if (ViewTransformState.needsProxy) {
            ViewTransformState state = ViewTransformState.wrap(view);
            if (state.rotationY != rotationY) {
                state.beginUpdate();
                state.rotationY = rotationY;
                state.endUpdate();
            }
        } else {
            view.setRotationY(rotationY);
        }
    }

    public static void setTranslationX(View view, float translationX) {
        if (ViewTransformState.needsProxy) {
            ViewTransformState state = ViewTransformState.wrap(view);
            // Writing a translation equal to the stored one, such as 12f followed by 12f again,
            // skips both update calls.
            if (state.translationX != translationX) {
                state.beginUpdate();
                state.translationX = translationX;
                state.endUpdate();
            }
        } else {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Returns false at the first mismatch in argument count, nullability, presence of a not-null
     * marker or constructor, before any argument is inspected.
     */
    public static final boolean areLayoutsEqual(LayoutRules rules,
                                                Layout left,
                                                Layout right) {
        if (rules.argumentCount(left) != rules.argumentCount(right) ||
                rules.isNullable(left) != rules.isNullable(right) ||
                (rules.notNullMarker(left) == null) != (rules.notNullMarker(right) == null) ||
                !rules.sameConstructor(rules.constructorOf(left), rules.constructorOf(right))) {
            return false;
        } else if (rules.identicalArguments(left, right)) {
            return true;
        } else {
            // The count comes from left alone because the first check has already made both counts
            // equal.
            int count = rules.argumentCount(left);
            for (int i = 0; i < count; i++) {
                LayoutArgument leftArg = rules.argumentAt(left, i);
                LayoutArgument rightArg = rules.argumentAt(right, i);
                // A wildcard matches only a wildcard, and two wildcards are not compared by
                // variance or type. For example, a wildcard on the left and a typed argument on
                // the right returns false at once.
                if (rules.isWildcard(leftArg) != rules.isWildcard(rightArg))
                    return false;
                if (!rules.isWildcard(leftArg)) {
                    if (rules.varianceOf(leftArg) != rules.varianceOf(rightArg))
                        return false;
                    // Recursing into areComponentsEqual compares nested argument types to any
                    // depth.
                    if (!areComponentsEqual(rules, rules.typeOf(leftArg), rules.typeOf(rightArg))) return false;
                }
            }
            return true;
        }
    }

    public static final boolean areComponentsEqual(LayoutRules rules,
                                                   Component left,
                                                   Component right) {
        if (left == right) {
            return true;
        } else {
            Layout ll = rules.asLayout(left);
            Layout rl = rules.asLayout(right);
            // When both sides convert to layouts they are compared as layouts; otherwise the pair
            // is tried as flexible components.
            if (ll != null && rl != null) {
                return areLayoutsEqual(rules, ll, rl);
            } else {
                FlexibleComponent lg = rules.asFlexible(left);
                FlexibleComponent rg = rules.asFlexible(right);
                if (lg != null && rg != null) {
                    // Two flexible components match only when both their lower and their upper
                    // bounds match.
                    return areLayoutsEqual(rules, rules.lowerBound(lg), rules.lowerBound(rg)) &&
                            areLayoutsEqual(rules, rules.upperBound(lg), rules.upperBound(rg));
                }
            }
            // Reached when the pair is neither two layouts nor two flexible components, so it
            // counts as unequal.
            return false;
        }
    }
}
