/*
 * Runtime-visible type annotation that names one QMUIFragment subclass.
 */
package app2.feature.ui.page.annotation;

import com.qmuiteam.qmui.arch.QMUIFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentRegister {
    /**
     * Required: value has no default, so every use must name a class extending QMUIFragment.
     */
    Class<? extends QMUIFragment> value();
}
