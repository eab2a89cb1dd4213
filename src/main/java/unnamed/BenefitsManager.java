/*
 * Groups loaded statistics into benefit features and publishes them. onStart fills featureIdMap,
 * which maps a statistics item id to a feature group id, and sets the list item status to NORMAL.
 * refreshBenefits loads the statistics for a time range and builds a fresh set of five features
 * keyed 0 to 4. It puts each loaded item into the feature its id maps to and posts the features in
 * key order to ListSettings.listSetting. Two more handlers read and write the stored
 * benefits-notification flag.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BenefitsManager extends AbstractHandlerOwner {
    /**
     * Filled only by onStart; if refreshBenefits runs before that, no item maps to a group and
     * every published feature has no benefits.
     */
    private Map<Integer, Integer> featureIdMap = new HashMap<>();

    @Override
    public void onStart() {
        mapBasicFeatureIds();
        mapAdvancedFeatureIds();
        mapPremiumFeatureIds();
        mapExtraFeatureIds();

        CommandBus.setSetting(ListSettings.itemSetting, ProductStatus.NORMAL);

    }

    /**
     * Group 0 receives items 0, 1 and 400 to 402; nothing maps to group 1, so that feature always
     * comes out without benefits.
     */
    private void mapBasicFeatureIds() {
        featureIdMap.put(0, 0);
        featureIdMap.put(1, 0);
        featureIdMap.put(400, 0);
        featureIdMap.put(401, 0);
        featureIdMap.put(402, 0);
    }

    /**
     * Items 200 and 201 go to group 2, which createFeatures fills with the feature built by
     * createPremiumFeature.
     */
    private void mapAdvancedFeatureIds() {
        featureIdMap.put(200, 2);
        featureIdMap.put(201, 2);
    }

    /**
     * Items 300 to 302 go to group 3, the feature built by createAdvancedFeature.
     */
    private void mapPremiumFeatureIds() {
        featureIdMap.put(300, 3);
        featureIdMap.put(301, 3);
        featureIdMap.put(302, 3);
    }

    private void mapExtraFeatureIds() {
        featureIdMap.put(500, 4);
        featureIdMap.put(501, 4);

    }


    @Handler(declaredIn = PairSettings.class, key = "${1171}")
    private void setBenefitsEnabled(boolean enabled) {
        Settings3.setValue(BenefitsNotificationSettings.showBenefitsNotificationSetting, enabled);
    }

    @Handler(declaredIn = PairSettings.class, key = "${1172}")
    private boolean isBenefitsEnabled() {
        return Settings3.getValue(BenefitsNotificationSettings.showBenefitsNotificationSetting);
    }
    
    @Handler(declaredIn = PairSettings.class, key = "${1170}")
    private void refreshBenefits(Pair<Long, Long> timeRangePair) {
        StatisticsRecorder.loadStatistics(new StatisticsService.StatisticsListener() {
            @Override
            public void onItemsLoaded(Map<Integer, StatisticsItem> benefits) {
                // mapovanie na statisticke vlasnosti

                Map<Integer, BenefitsFeature> features = createFeatures();

                for (Map.Entry<Integer, StatisticsItem> statisticsItem : benefits.entrySet()) {

                    // For example, item 301 maps to group 3 and is added to the feature from
                    // createAdvancedFeature; an item id missing from the map, such as 100, is
                    // skipped.
                    Integer benefitsFeatureId = featureIdMap.get(statisticsItem.getKey()); // nasli sme id presnosti podla idecka statistickej vlastnosti
                    if (benefitsFeatureId != null) {
                        BenefitsFeature benefitsFeature = features.get(benefitsFeatureId); // pozreme v ktorej skupine (benefits feature) sa tato vlastnost nachadza
                        if (benefitsFeature != null) {
                            benefitsFeature.addBenefit(statisticsItem.getValue());
                        }
                    }
                }

                // Features are created anew for each load and posted as a new list, so results
                // published earlier are not modified.
                CommandBus.setSetting(ListSettings.listSetting, new ArrayList<BenefitsFeature>(features.values()));
            }
        }, timeRangePair.first, timeRangePair.second);
    }

    private Map<Integer, BenefitsFeature> createFeatures() {
        // TreeMap keeps the keys sorted, so the published list is always in order 0 to 4.
        Map<Integer, BenefitsFeature> features = new TreeMap<>();
        features.put(0, createDefaultFeature());
        features.put(1, createExtendedFeature());
        features.put(2, createPremiumFeature());
        // The map key matches the feature id passed to each constructor, and the lookup in
        // refreshBenefits relies on that.
        features.put(3, createAdvancedFeature());
        features.put(4, createSpecialFeature());

        return features;
    }

    private BenefitsFeature createDefaultFeature() {
        BenefitsFeature benefitsFeature = new BenefitsFeature(0);
        benefitsFeature.setAvailable(EmsConfig.getCurrent().basicEnabled);
        return benefitsFeature;
    }

    private BenefitsFeature createExtendedFeature() {
        BenefitsFeature benefitsFeature = new BenefitsFeature(1);
        benefitsFeature.setAvailable(EmsConfig.getCurrent().advancedEnabled);
        benefitsFeature.setActiveListener(new BenefitsFeature.FeatureActiveListener() {
            @Override
            public boolean isFeatureActive() {
                // Active unless the protection status is TURNED_OFF, so any other value, null
                // included, counts as active.
                return CommandBus.getSetting(StatusEvents.protectionStatus) != ProductStatus.TURNED_OFF;
            }
        });
        return benefitsFeature;
    }

    private BenefitsFeature createAdvancedFeature() {
        BenefitsFeature benefitsFeature = new BenefitsFeature(3);
        // Available only when both the third feature flag and the extended config option are set.
        benefitsFeature.setAvailable(FeatureFlags2.isThirdFlagSet() && EmsConfig.getCurrent().extendedEnabled);
        benefitsFeature.setActiveListener(new BenefitsFeature.FeatureActiveListener() {
            @Override
            public boolean isFeatureActive() {
                return CommandBus.getSetting(BlockSettings.autoStartKey);
            }
        });
        return benefitsFeature;
    }


    private BenefitsFeature createPremiumFeature() {
        BenefitsFeature benefitsFeature = new BenefitsFeature(2);
        benefitsFeature.setAvailable(EmsConfig.getCurrent().premiumFeatureEnabled);
        benefitsFeature.setActiveListener(new BenefitsFeature.FeatureActiveListener() {
            @Override
            public boolean isFeatureActive() {
                return CommandBus.getSetting(SessionKeys.BOOLEAN_SETTING);
            }
        });
        return benefitsFeature;
    }

    private BenefitsFeature createSpecialFeature() {
        BenefitsFeature benefitsFeature = new BenefitsFeature(4);
        benefitsFeature.setAvailable(EmsConfig.getCurrent().debugEnabled2);
        benefitsFeature.setActiveListener(new BenefitsFeature.FeatureActiveListener() {
            @Override
            public boolean isFeatureActive() {
                return CommandBus.getSetting(SecurityAuditSettings.securityAuditEnabled);
            }
        });
        return benefitsFeature;
    }
}
