/*
 * Application class that hands ApplicationBase a new ProductAppConfig as its initializer each time
 * createInitializer is called.
 */
package com.quanorix.ems.core;

import com.quanorix.commoncore.core.ApplicationBase;

import unnamed.ApplicationInitializer;
import unnamed.ProductAppConfig;

public class EmsApplication extends ApplicationBase {

        @Override
        public ApplicationInitializer createInitializer() {
            return new ProductAppConfig();
        }

}
