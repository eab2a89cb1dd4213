/*
 * Builds one cached list of selectable countries, each pairing a label string resource id with a
 * two-letter code, and finds the entry that matches a saved code, the SIM country or the device
 * locale. getCountries fills a static cache on first use, sorts that cache in place by localized
 * label on every call, and returns a copy, so a caller can change its list without touching the
 * cache. findCountry walks whatever list it is given and falls back to that list's first element.
 * In a list from getCountries, that first element is a placeholder entry kept ahead of every real
 * country.
 */
package unnamed;

import com.quanorix.ems.R;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CountryList {

  /**
   * Shared by every caller of getCountries. It stays null until the first call and is never
   * replaced after that, although each call reorders its contents.
   */
  private static LinkedList<Country> countries;

  /**
   * The entries are built only once, but the sort runs again on each call with the labels resolved
   * at that moment. So a language change made between two calls shows up in the next result
   * without a rebuild.
   */
  public static LinkedList<Country> getCountries() {
    if (countries == null) {
      // Entries are collected in a local list and stored in the field only once all of them are
      // added.
      LinkedList<Country> countriesTmp = new LinkedList<Country>();
      // "ChooseOne" is not a country code, so a SIM or locale code never matches it. The sort
      // keeps it first, ahead of every labelled country.
      countriesTmp.add(new Country(R.string.choose_one, "ChooseOne"));

      // Insertion order only matters for entries whose labels compare as equal. sortByName
      // reorders the whole list by resolved label before anything is returned.
      countriesTmp.add(new Country(R.string.country_af, "AF"));
      countriesTmp.add(new Country(R.string.country_al, "AL"));
      countriesTmp.add(new Country(R.string.country_dz, "DZ"));
      countriesTmp.add(new Country(R.string.country_ad, "AD"));
      countriesTmp.add(new Country(R.string.country_ai, "AI"));
      countriesTmp.add(new Country(R.string.country_as, "AS"));
      countriesTmp.add(new Country(R.string.country_ao, "AO"));
      countriesTmp.add(new Country(R.string.country_ag, "AG"));
      countriesTmp.add(new Country(R.string.country_ar, "AR"));
      countriesTmp.add(new Country(R.string.country_am, "AM"));
      countriesTmp.add(new Country(R.string.country_au, "AU"));
      countriesTmp.add(new Country(R.string.country_at, "AT"));
      countriesTmp.add(new Country(R.string.country_az, "AZ"));
      countriesTmp.add(new Country(R.string.country_bs, "BS"));
      countriesTmp.add(new Country(R.string.country_bh, "BH"));
      countriesTmp.add(new Country(R.string.country_bd, "BD"));
      countriesTmp.add(new Country(R.string.country_bb, "BB"));
      countriesTmp.add(new Country(R.string.country_by, "BY"));
      countriesTmp.add(new Country(R.string.country_be, "BE"));
      countriesTmp.add(new Country(R.string.country_bz, "BZ"));
      countriesTmp.add(new Country(R.string.country_bj, "BJ"));
      countriesTmp.add(new Country(R.string.country_bt, "BT"));
      countriesTmp.add(new Country(R.string.country_bo, "BO"));
      countriesTmp.add(new Country(R.string.country_ba, "BA"));
      countriesTmp.add(new Country(R.string.country_bw, "BW"));
      countriesTmp.add(new Country(R.string.country_br, "BR"));
      countriesTmp.add(new Country(R.string.country_bn, "BN"));
      countriesTmp.add(new Country(R.string.country_bg, "BG"));
      countriesTmp.add(new Country(R.string.country_bf, "BF"));
      countriesTmp.add(new Country(R.string.country_bi, "BI"));

      // The blank-line groups mean nothing to the code; every entry ends up in one flat list.
      countriesTmp.add(new Country(R.string.country_kh, "KH"));
      countriesTmp.add(new Country(R.string.country_cm, "CM"));
      countriesTmp.add(new Country(R.string.country_ca, "CA"));
      countriesTmp.add(new Country(R.string.country_cv, "CV"));
      countriesTmp.add(new Country(R.string.country_cf, "CF"));
      countriesTmp.add(new Country(R.string.country_td, "TD"));
      countriesTmp.add(new Country(R.string.country_cl, "CL"));
      countriesTmp.add(new Country(R.string.country_cn, "CN"));
      countriesTmp.add(new Country(R.string.country_co, "CO"));
      countriesTmp.add(new Country(R.string.country_km, "KM"));
      countriesTmp.add(new Country(R.string.country_cd, "CD"));
      countriesTmp.add(new Country(R.string.country_cg, "CG"));
      countriesTmp.add(new Country(R.string.country_cr, "CR"));
      countriesTmp.add(new Country(R.string.country_ci, "CI"));
      countriesTmp.add(new Country(R.string.country_hr, "HR"));
      countriesTmp.add(new Country(R.string.country_cu, "CU"));
      countriesTmp.add(new Country(R.string.country_cy, "CY"));
      countriesTmp.add(new Country(R.string.country_cz, "CZ"));

      countriesTmp.add(new Country(R.string.country_dk, "DK"));
      countriesTmp.add(new Country(R.string.country_dj, "DJ"));
      countriesTmp.add(new Country(R.string.country_dm, "DM"));
      countriesTmp.add(new Country(R.string.country_do, "DO"));

      countriesTmp.add(new Country(R.string.country_tp, "TP"));
      countriesTmp.add(new Country(R.string.country_ec, "EC"));
      countriesTmp.add(new Country(R.string.country_eg, "EG"));
      countriesTmp.add(new Country(R.string.country_sv, "SV"));
      countriesTmp.add(new Country(R.string.country_gq, "GQ"));
      countriesTmp.add(new Country(R.string.country_er, "ER"));
      countriesTmp.add(new Country(R.string.country_ee, "EE"));
      countriesTmp.add(new Country(R.string.country_et, "ET"));

      countriesTmp.add(new Country(R.string.country_fj, "FJ"));
      countriesTmp.add(new Country(R.string.country_fi, "FI"));
      countriesTmp.add(new Country(R.string.country_fr, "FR"));

      countriesTmp.add(new Country(R.string.country_ga, "GA"));
      countriesTmp.add(new Country(R.string.country_gm, "GM"));
      countriesTmp.add(new Country(R.string.country_ge, "GE"));
      countriesTmp.add(new Country(R.string.country_de, "DE"));
      countriesTmp.add(new Country(R.string.country_gh, "GH"));
      countriesTmp.add(new Country(R.string.country_gr, "GR"));
      countriesTmp.add(new Country(R.string.country_gd, "GD"));
      countriesTmp.add(new Country(R.string.country_gt, "GT"));
      countriesTmp.add(new Country(R.string.country_gn, "GN"));
      countriesTmp.add(new Country(R.string.country_gw, "GW"));
      countriesTmp.add(new Country(R.string.country_gy, "GY"));

      countriesTmp.add(new Country(R.string.country_ht, "HT"));
      countriesTmp.add(new Country(R.string.country_hn, "HN"));
      countriesTmp.add(new Country(R.string.country_hk, "HK"));
      countriesTmp.add(new Country(R.string.country_hu, "HU"));

      countriesTmp.add(new Country(R.string.country_is, "IS"));
      countriesTmp.add(new Country(R.string.country_in, "IN"));
      countriesTmp.add(new Country(R.string.country_id, "ID"));
      countriesTmp.add(new Country(R.string.country_ir, "IR"));
      countriesTmp.add(new Country(R.string.country_iq, "IQ"));
      countriesTmp.add(new Country(R.string.country_ie, "IE"));
      countriesTmp.add(new Country(R.string.country_il, "IL"));
      countriesTmp.add(new Country(R.string.country_it, "IT"));

      countriesTmp.add(new Country(R.string.country_jm, "JM"));
      countriesTmp.add(new Country(R.string.country_jp, "JP"));
      countriesTmp.add(new Country(R.string.country_jo, "JO"));

      countriesTmp.add(new Country(R.string.country_kz, "KZ"));
      countriesTmp.add(new Country(R.string.country_ke, "KE"));
      countriesTmp.add(new Country(R.string.country_ki, "KI"));
      countriesTmp.add(new Country(R.string.country_kp, "KP"));
      countriesTmp.add(new Country(R.string.country_kr, "KR"));
      countriesTmp.add(new Country(R.string.country_kw, "KW"));
      countriesTmp.add(new Country(R.string.country_kg, "KG"));

      countriesTmp.add(new Country(R.string.country_la, "LA"));
      countriesTmp.add(new Country(R.string.country_lv, "LV"));
      countriesTmp.add(new Country(R.string.country_lb, "LB"));
      countriesTmp.add(new Country(R.string.country_ls, "LS"));
      countriesTmp.add(new Country(R.string.country_lr, "LR"));
      countriesTmp.add(new Country(R.string.country_ly, "LY"));
      countriesTmp.add(new Country(R.string.country_li, "LI"));
      countriesTmp.add(new Country(R.string.country_lt, "LT"));
      countriesTmp.add(new Country(R.string.country_lu, "LU"));

      countriesTmp.add(new Country(R.string.country_mk, "MK"));
      countriesTmp.add(new Country(R.string.country_mg, "MG"));
      countriesTmp.add(new Country(R.string.country_mw, "MW"));
      countriesTmp.add(new Country(R.string.country_my, "MY"));
      countriesTmp.add(new Country(R.string.country_mv, "MV"));
      countriesTmp.add(new Country(R.string.country_ml, "ML"));
      countriesTmp.add(new Country(R.string.country_mt, "MT"));
      countriesTmp.add(new Country(R.string.country_mh, "MH"));
      countriesTmp.add(new Country(R.string.country_mr, "MR"));
      countriesTmp.add(new Country(R.string.country_mu, "MU"));
      countriesTmp.add(new Country(R.string.country_mx, "MX"));
      countriesTmp.add(new Country(R.string.country_fm, "FM"));
      countriesTmp.add(new Country(R.string.country_md, "MD"));
      countriesTmp.add(new Country(R.string.country_mc, "MC"));
      countriesTmp.add(new Country(R.string.country_mn, "MN"));
      countriesTmp.add(new Country(R.string.country_me, "ME"));
      countriesTmp.add(new Country(R.string.country_ma, "MA"));
      countriesTmp.add(new Country(R.string.country_mz, "MZ"));
      countriesTmp.add(new Country(R.string.country_mm, "MM"));

      countriesTmp.add(new Country(R.string.country_na, "NA"));
      countriesTmp.add(new Country(R.string.country_nr, "NR"));
      countriesTmp.add(new Country(R.string.country_np, "NP"));
      countriesTmp.add(new Country(R.string.country_nl, "NL"));
      countriesTmp.add(new Country(R.string.country_nz, "NZ"));
      countriesTmp.add(new Country(R.string.country_ni, "NI"));
      countriesTmp.add(new Country(R.string.country_ne, "NE"));
      countriesTmp.add(new Country(R.string.country_ng, "NG"));
      countriesTmp.add(new Country(R.string.country_no, "NO"));

      countriesTmp.add(new Country(R.string.country_om, "OM"));
      countriesTmp.add(new Country(R.string.country_pk, "PK"));
      countriesTmp.add(new Country(R.string.country_pw, "PW"));
      countriesTmp.add(new Country(R.string.country_pa, "PA"));
      countriesTmp.add(new Country(R.string.country_pg, "PG"));
      countriesTmp.add(new Country(R.string.country_py, "PY"));
      countriesTmp.add(new Country(R.string.country_pe, "PE"));
      countriesTmp.add(new Country(R.string.country_ph, "PH"));
      countriesTmp.add(new Country(R.string.country_pl, "PL"));
      countriesTmp.add(new Country(R.string.country_pt, "PT"));

      countriesTmp.add(new Country(R.string.country_qa, "QA"));
      countriesTmp.add(new Country(R.string.country_ro, "RO"));
      countriesTmp.add(new Country(R.string.country_ru, "RU"));
      countriesTmp.add(new Country(R.string.country_rw, "RW"));

      countriesTmp.add(new Country(R.string.country_kn, "KN"));
      countriesTmp.add(new Country(R.string.country_lc, "LC"));
      countriesTmp.add(new Country(R.string.country_vc, "VC"));
      countriesTmp.add(new Country(R.string.country_ws, "WS"));
      countriesTmp.add(new Country(R.string.country_sm, "SM"));
      countriesTmp.add(new Country(R.string.country_st, "ST"));
      countriesTmp.add(new Country(R.string.country_sa, "SA"));
      countriesTmp.add(new Country(R.string.country_sn, "SN"));
      countriesTmp.add(new Country(R.string.country_rs, "RS"));
      countriesTmp.add(new Country(R.string.country_sc, "SC"));
      countriesTmp.add(new Country(R.string.country_sl, "SL"));
      countriesTmp.add(new Country(R.string.country_sg, "SG"));
      countriesTmp.add(new Country(R.string.country_sk, "SK"));
      countriesTmp.add(new Country(R.string.country_si, "SI"));
      countriesTmp.add(new Country(R.string.country_sb, "SB"));
      countriesTmp.add(new Country(R.string.country_so, "SO"));
      countriesTmp.add(new Country(R.string.country_za, "ZA"));
      countriesTmp.add(new Country(R.string.country_es, "ES"));
      countriesTmp.add(new Country(R.string.country_lk, "LK"));
      countriesTmp.add(new Country(R.string.country_sd, "SD"));
      countriesTmp.add(new Country(R.string.country_sr, "SR"));
      countriesTmp.add(new Country(R.string.country_sz, "SZ"));
      countriesTmp.add(new Country(R.string.country_se, "SE"));
      countriesTmp.add(new Country(R.string.country_ch, "CH"));
      countriesTmp.add(new Country(R.string.country_sy, "SY"));

      countriesTmp.add(new Country(R.string.country_tw, "TW"));
      countriesTmp.add(new Country(R.string.country_tj, "TJ"));
      countriesTmp.add(new Country(R.string.country_tz, "TZ"));
      countriesTmp.add(new Country(R.string.country_th, "TH"));
      countriesTmp.add(new Country(R.string.country_tg, "TG"));
      countriesTmp.add(new Country(R.string.country_to, "TO"));
      countriesTmp.add(new Country(R.string.country_tt, "TT"));
      countriesTmp.add(new Country(R.string.country_tn, "TN"));
      countriesTmp.add(new Country(R.string.country_tr, "TR"));
      countriesTmp.add(new Country(R.string.country_tm, "TM"));
      countriesTmp.add(new Country(R.string.country_tv, "TV"));

      countriesTmp.add(new Country(R.string.country_ug, "UG"));
      countriesTmp.add(new Country(R.string.country_ua, "UA"));
      countriesTmp.add(new Country(R.string.country_ae, "AE"));
      countriesTmp.add(new Country(R.string.country_gb, "GB"));
      countriesTmp.add(new Country(R.string.country_us, "US"));
      countriesTmp.add(new Country(R.string.country_uy, "UY"));
      countriesTmp.add(new Country(R.string.country_uz, "UZ"));

      countriesTmp.add(new Country(R.string.country_vu, "VU"));
      countriesTmp.add(new Country(R.string.country_va, "VA"));
      countriesTmp.add(new Country(R.string.country_ve, "VE"));
      countriesTmp.add(new Country(R.string.country_vn, "VN"));

      countriesTmp.add(new Country(R.string.country_ye, "YE"));
      countriesTmp.add(new Country(R.string.country_zm, "ZM"));
      countriesTmp.add(new Country(R.string.country_zw, "ZW"));

      // After this assignment, later calls skip the whole block and reuse the same entry objects.
      countries = countriesTmp;
    }
    
    // Sorts the shared cached list itself, not a copy, on every call. Collections.sort is stable,
    // so entries with equal labels keep the order they already had.
    sortByName(countries);

    // Return a copy of the cached list
    return new LinkedList<Country> (countries);
  }

  /**
   * Compares labels with a Collator for the default locale instead of raw char order. With plain
   * char order, a label starting with an accented capital such as É would land after every label
   * starting with Z, while the collator sorts it next to its base letter.
   */
  private static void sortByName(LinkedList<Country> countries) {
    // The locale is read once per sort, and that one Collator serves every comparison in it.
    final Collator collator = Collator.getInstance(Locale.getDefault());
    Collections.sort(countries, new Comparator<Country>() {
      @Override
      public int compare(Country lhs, Country rhs) {
        // Anonymous comparators cannot take a named helper from outside, so the rule lives in
        // compareCountries on the same object.
        return compareCountries(lhs, rhs);
      }

      public int compareCountries(Country lhs, Country rhs) {
        // The "ChooseOne" placeholder always sorts first. Other entries are compared by their
        // resolved labels, not by their codes, so the order changes with the app language.
        boolean lhsFirst = "ChooseOne".equals(lhs.getIsoCode());
        boolean rhsFirst = "ChooseOne".equals(rhs.getIsoCode());
        // Only one side is the placeholder, so it goes first whatever the labels say. When both or
        // neither are the placeholder, the labels decide.
        if (lhsFirst != rhsFirst) {
          return lhsFirst ? -1 : 1;
        }
        // Each comparison looks up both labels again through ResourceText rather than using cached
        // strings.
        return collator.compare(ResourceText.getString(lhs.getLabelResId()), ResourceText.getString(rhs.getLabelResId()));
      }
    });
  }

  public static Country getDefaultCountry() {
    // An empty saved code makes the lookup use the SIM code, then the locale country. For example,
    // a SIM code of "fr" selects the "FR" entry. If neither gives a listed code, the result is the
    // "ChooseOne" placeholder, because getCountries always puts it first.
    return findCountry(getCountries(), "");
  }

  /**
   * Lookup order is the saved code, then the SIM country code, then the default locale's country.
   * Returns null for a null or empty list. If nothing matches, returns the list's first element.
   * For a list from getCountries, that is the "ChooseOne" placeholder.
   */
  public static Country findCountry(List<Country> countries, String savedCountry) {
    // Stays null only when the list is null or empty. Any other list yields either a match or its
    // first element.
    Country result = null;

    String countryIsoCode = savedCountry;
    if (StringUtils.isBlank(countryIsoCode)) {
      // The SIM code is fetched whenever the saved code is blank, even when the list passed in is
      // null.
      countryIsoCode = Components.getComponent(TelephonyInfo.class).getSimCountryCode();
    }
    if (StringUtils.isBlank(countryIsoCode)) {
      // The locale's country can itself be empty, for a language-only locale such as "en". Then no
      // real entry matches and the first-element fallback below applies.
      countryIsoCode = Locale.getDefault().getCountry();
    }

    // A null list skips matching and returns null.
    if (countries != null) {
      for (Country country : countries) {
        // The match ignores case, so "us" from the SIM matches "US", and a saved value of
        // "chooseone" would select the placeholder itself. The first match in list order wins, so
        // the walk stops there.
        if (country.getIsoCode().equalsIgnoreCase(countryIsoCode)) {
          result = country;
          break;
        }
      }

      if (result == null && !countries.isEmpty()) {
        // Falls back to the list's first element, whatever it is. It is the placeholder only when
        // the list came from getCountries or keeps that order.
        result = countries.get(0);
      }
    }

    return result;
  }

  /**
   * Pairs a label resource id with a code. Only the constructor sets the two fields and there are
   * no setters, so an entry shared through the cache keeps its values.
   */
  public static class Country {

    private int labelResId;
    private String isoCode;

    /**
     * The code is stored as given, without case changes; findCountry compares it ignoring case.
     */
    public Country(int labelResId, String isoCode) {
      this.labelResId = labelResId;
      this.isoCode = isoCode;
    }

    public int getLabelResId() {
      return labelResId;
    }

    public String getIsoCode() {
      return isoCode;
    }

    @Override
    public String toString() {
      // Resolves the label each time it is called, so anything that shows the entry through
      // toString displays the name in the current language rather than the code.
      return ResourceText.getString(labelResId);
    }
  }
}
