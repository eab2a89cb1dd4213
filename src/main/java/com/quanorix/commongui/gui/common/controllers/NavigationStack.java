/*
 * Ordered stack of page controller classes, each paired with an optional Bundle of parameters,
 * with index 0 as the bottom and the last element as the top. Pushes append to the end;
 * popToPrevious removes the top only while at least two entries remain and returns the new top.
 * The stack is written to a Parcel as a count and then a class and bundle per entry, and the
 * Parcel constructor reads them back in the same order.
 */
package com.quanorix.commongui.gui.common.controllers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.Collection;
import java.util.Stack;

import unnamed.StateKey;
import unnamed.StateWriter;

public class NavigationStack implements Parcelable {

    private Stack<NavigationEntry> stack = new Stack<NavigationEntry>();

    public NavigationStack(Parcel source) {
        // Entries are read bottom first, matching writeToParcel's iteration order, so the rebuilt
        // stack keeps its order.
        int stackSize = source.readInt();
        for (int i = 0; i < stackSize; i++) {
            Class<?> controller = (Class<?>) source.readValue(null);
            Bundle params = source.readBundle();
            stack.add(new NavigationEntry(controller, params));
        }
    }

    /**
     * Varargs order is kept: the first item becomes the bottom.
     */
    public NavigationStack(NavigationEntry... stackItems) {
        for (int i = 0; i < stackItems.length; i++) {
            stack.push(stackItems[i]);
        }
    }

    public void clear() {
        stack.clear();
    }

    public NavigationEntry push(Class<?> pageController, Bundle params) {
        NavigationEntry nav = new NavigationEntry(pageController, params);
        stack.add(nav);
        return nav;
    }

    public void pushAll(NavigationStack srcItems) {
        // Appends the source's entries on top, sharing the entry objects rather than copying them.
        stack.addAll(srcItems.stack);
    }

    public void addItems(Collection<NavigationEntry> srcItems) {
        stack.addAll(srcItems);
    }

    public NavigationEntry popToPrevious() {
        NavigationEntry newTarget = null;
        // The last remaining entry is never removed: with one entry this returns null and leaves
        // the stack unchanged; with entries A, B it removes B and returns A.
        if (canGoBack()) {
            stack.pop();
            newTarget = stack.peek();
        }
        return newTarget;
    }

    public NavigationEntry pop() {
        NavigationEntry removed = null;
        // Unlike popToPrevious, this may empty the stack; it returns null when the stack is
        // already empty.
        if (!stack.empty()) {
            removed = stack.pop();
        }
        return removed;
    }

    public boolean canGoBack() {
        return (stack.size() > 1) ? true : false;
    }

    public void setTopParams(Bundle params) {
        if (!stack.isEmpty()) {
            // Replaces the top entry's params in place.
            stack.peek().params = params;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stack.size());
        // Iteration over java.util.Stack runs from bottom to top.
        for (NavigationEntry navItem : stack) {
            dest.writeValue(navItem.getController());
            dest.writeBundle(navItem.getParams());
        }
    }

    public static final Parcelable.Creator<NavigationStack> CREATOR
            = new Parcelable.Creator<NavigationStack>() {
        public NavigationStack createFromParcel(Parcel in) {
            return new NavigationStack(in);
        }

        public NavigationStack[] newArray(int size) {
            return new NavigationStack[size];
        }
    };

    public NavigationEntry peek() {
        NavigationEntry result = null;
        if (!stack.isEmpty()) {
            result = stack.peek();
        }
        return result;
    }

    public NavigationEntry bottom() {
        NavigationEntry result = null;
        if (!stack.isEmpty()) {
            // The oldest entry sits at index 0.
            result = stack.get(0);
        }
        return result;
    }

    /**
     * Params stay null when an entry is built with the one-argument constructor.
     */
    public static class NavigationEntry {
        private Class<?> controller;
        private Bundle params;

        public NavigationEntry(Class<?> controller) {
            this.controller = controller;
        }

        public NavigationEntry(Class<?> controller, Bundle params) {
            this.controller = controller;
            this.params = params;
        }

        public NavigationEntry(Class<?> controller, StateWriter<StateKey> controllerState) {
            // The StateWriter state is turned into a Bundle through PageFragment.createParams.
            this(controller, PageFragment.createParams(controllerState));
        }

        public Class<?> getController() {
            return controller;
        }

        public Bundle getParams() {
            return params;
        }
    }
}
