/*
 * Builds an ordered sequence of page controllers, each with optional parameters, and carries it
 * across a Parcel. Each static create overload starts from an empty NavigationStack and appends
 * through the private add methods in call order. A module's page classes come first, followed by
 * the extra classes, entries, stacks or controller-to-state map given. State given as StateWriter
 * is turned into a Bundle by PageFragment.createParams, and parceling delegates entirely to the
 * wrapped NavigationStack.
 */
package com.quanorix.commongui.gui.common.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.common.proguard.NotObfuscable;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.PageModules;
import unnamed.StateKey;
import unnamed.StateWriter;

@NotObfuscable
public class GuiModuleNavigationPath implements Parcelable {
    /**
     * Handed out as is by getNavigationStack, so changes made through that reference alter this
     * path.
     */
    private NavigationStack m_navigationStack;

    private GuiModuleNavigationPath() {
        m_navigationStack = new NavigationStack();
    }

    private GuiModuleNavigationPath(NavigationStack navigationStack) {
        m_navigationStack = navigationStack;
    }

    private GuiModuleNavigationPath add(Class<?>... stack) {
        for (Class<?> controller : stack) {
            // Plain classes are pushed with null params.
            m_navigationStack.push(controller, null);
        }
        return this;
    }

    private GuiModuleNavigationPath add(NavigationStack.NavigationEntry... navigationItems) {
        // Entries are appended in argument order, so the first argument ends up lowest.
        m_navigationStack.addItems(Arrays.asList(navigationItems));
        return this;
    }

    private GuiModuleNavigationPath add(Class<?> controller, StateWriter<StateKey> controllerParams) {
        m_navigationStack.push(controller, PageFragment.createParams(controllerParams));
        return this;
    }


    /**
     * The LinkedHashMap's insertion order becomes stack order, and a controller class can appear
     * only once because it is a map key.
     */
    private GuiModuleNavigationPath add(LinkedHashMap<Class<?>, StateWriter<StateKey>> path) {
        for (Map.Entry<Class<?>, StateWriter<StateKey>> entry : path.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    private GuiModuleNavigationPath add(GuiModuleNavigationPath path) {
        // Appends the other path's entries on top of this one; the entry objects themselves are
        // shared, not copied.
        return add(path.getNavigationStack());
    }

    private GuiModuleNavigationPath add(NavigationStack path) {
        m_navigationStack.pushAll(path);
        return this;
    }

    /** Creates GUI module navigation path from the pre-defined stack of pages of the given module. */
    public static GuiModuleNavigationPath create(PageModules.ModuleId moduleId) {
        return new GuiModuleNavigationPath().add(PageModules.getPageClass(moduleId));
    }

    public static GuiModuleNavigationPath create(Class<?>... navigationStack) {
        // Example: create(A.class, B.class) yields A at the bottom and B on top, both with null
        // params.
        return new GuiModuleNavigationPath().add(navigationStack);
    }

    public static GuiModuleNavigationPath create(PageModules.ModuleId moduleId, Class<?>... navigationStack) {
        return new GuiModuleNavigationPath()
                .add(PageModules.getPageClass(moduleId))
                .add(navigationStack);
    }

    public static GuiModuleNavigationPath create(NavigationStack.NavigationEntry... navigationStack) {
        return new GuiModuleNavigationPath().add(navigationStack);
    }

    public static GuiModuleNavigationPath create(PageModules.ModuleId moduleId, NavigationStack.NavigationEntry... navigationStack) {
        return new GuiModuleNavigationPath()
                .add(PageModules.getPageClass(moduleId))
                .add(navigationStack);
    }

    public static GuiModuleNavigationPath create(GuiModuleNavigationPath pathPrefix, Class<?>... pathPostfix) {
        // The prefix entries go below the postfix classes.
        return new GuiModuleNavigationPath().add(pathPrefix).add(pathPostfix);
    }

    public static GuiModuleNavigationPath create(GuiModuleNavigationPath pathPrefix, NavigationStack navigationStack) {
        return new GuiModuleNavigationPath().add(pathPrefix).add(navigationStack);
    }

    public static GuiModuleNavigationPath create(NavigationStack navigationStack) {
        return new GuiModuleNavigationPath().add(navigationStack);
    }

    public static GuiModuleNavigationPath create(Class<?> controller, StateWriter<StateKey> controllerParams) {
        return new GuiModuleNavigationPath().add(controller, controllerParams);
    }

    public static GuiModuleNavigationPath create(LinkedHashMap<Class<?>, StateWriter<StateKey>> stack) {
        return new GuiModuleNavigationPath().add(stack);
    }

    public NavigationStack getNavigationStack() {
        return m_navigationStack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        m_navigationStack.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GuiModuleNavigationPath> CREATOR
            = new Parcelable.Creator<GuiModuleNavigationPath>() {
        public GuiModuleNavigationPath createFromParcel(Parcel in) {
            // Reads back exactly what writeToParcel wrote: the entry count, followed by a class
            // and bundle pair per entry.
            NavigationStack stack = new NavigationStack(in);
            return new GuiModuleNavigationPath(stack);
        }

        public GuiModuleNavigationPath[] newArray(int size) {
            return new GuiModuleNavigationPath[size];
        }
    };
}
