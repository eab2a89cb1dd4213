package com.quanorix.commongui.gui.common.notifications;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

import unnamed.Logger;
import unnamed.LogZones;

/**
 * Reprezentuje akciu, ktorú si užívateľ môže zvoliť v upozornení.
 */
public abstract class NotificationAction implements Parcelable {

    /**
     * Vykoná akciu.
     */
    public abstract void perform();

    /**
     * Obnoví stav akcie z údajov prečítaných z paketu.
     *
     * @param bundle údaje uložené metódou {@link #saveState(android.os.Bundle)}
     */
    protected void restoreState(Bundle bundle) {
        // default
    }

    /**
     * Uloží stav akcie, ktorý sa zapíše do {@link android.os.Parcel}.
     *
     * @param bundle objekt, do ktorého sa ukladajú údaje akcie
     */
    protected void saveState(Bundle bundle) {
        // default
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // writeToParcel is final, so subclasses add data only through saveState. The whole state
        // travels as one Bundle, which is exactly what readFromParcel reads back.
        Bundle bundle = new Bundle();
        saveState(bundle);
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class NotificationActionCreator<T extends NotificationAction> implements
            android.os.Parcelable.Creator {

        private Class<T> actionClass;

        /**
         * @param clazz trieda akcie, ktorej inštancie sa vytvárajú
         */
        public NotificationActionCreator(Class<T> clazz) {
            actionClass = clazz;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return instantiate(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        /**
         * Builds the action through its no-argument constructor, so every action class needs an
         * accessible one. Any failure is logged and null is returned instead of throwing.
         */
        public T instantiate(Parcel source) {
            T result = null;
            try {
                result = actionClass.newInstance();
                result.readFromParcel(source);
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${604}", e});
            }
            return result;
        }

        public T[] createArray(int size) {
            // Uses the concrete action class so the array really has runtime element type T.
            return (T[]) Array.newInstance(actionClass, size);
        }
    }

    /**
     * Naplní sa položkami z {@code parcelu}.
     */
    protected final void readFromParcel(Parcel from) {
        final Bundle bundle = from.readBundle();
        // Sets the concrete action's class loader before restoreState, so custom Parcelable values
        // the subclass stored can be unmarshalled.
        bundle.setClassLoader(getClass().getClassLoader());
        restoreState(bundle);
    }
}
