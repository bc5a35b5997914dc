/*
 * Turns a short language code into a java.util.Locale that carries both a language and a region. A
 * string switch picks one hard-coded "language_region" string per code, or the JVM default locale
 * when no case matches. The tail of the method then splits that string at the underscore and
 * rebuilds the Locale from the two halves. The method is static and keeps no state, so calls need
 * no order, and every matched code yields a newly built Locale.
 */
package solvolin.translator;

import java.util.Locale;

/**
 * Holds only the static mapper and has no fields, so nothing is shared between calls and no
 * instance is needed to use it.
 */
public class LocaleMapper {

    /**
     * Maps a language code to a locale; unknown codes give the default locale.
     */
    public static Locale getLocaleForCode(String code) {
        // Starts as null, but every branch of the switch below, default included, assigns it, so
        // it is never null when the split runs.
        Locale locale = null;

        // A switch on a String compares with equals, so matching is exact and case-sensitive: "en"
        // matches, while "EN", " en" or "en-US" fall through to default. A null code throws
        // NullPointerException here, before any case is tried.
        switch (code) {
            // Each case wraps its one assignment in braces and ends in break. Without a break,
            // control falls into the next case and overwrites the locale, so the last case reached
            // would win.
            case "af": {
                // Traced: new Locale("af_ZA") stores the whole string as the language, lower-cased
                // to "af_za", with an empty country. The split at the end gives ["af", "za"], and
                // new Locale("af", "za") upper-cases the country, so the result has language "af"
                // and country "ZA".
                locale = new Locale("af_ZA");
                break;
            }
            // Three-letter codes follow the same pattern. The split only looks for the underscore,
            // so a three-letter language half such as "agq" passes through unchanged.
            case "agq": {
                locale = new Locale("agq_CM");
                break;
            }
            case "ak": {
                locale = new Locale("ak_GH");
                break;
            }
            case "am": {
                locale = new Locale("am_ET");
                break;
            }
            // The region is whatever the string spells and nothing else: "ar" always gives country
            // "AE", and this method offers no way to ask for another region of the same language.
            case "ar": {
                locale = new Locale("ar_AE");
                break;
            }
            case "as": {
                locale = new Locale("as_IN");
                break;
            }
            case "asa": {
                locale = new Locale("asa_TZ");
                break;
            }
            case "az": {
                locale = new Locale("az_AZ");
                break;
            }
            case "bas": {
                locale = new Locale("bas_CM");
                break;
            }
            case "be": {
                locale = new Locale("be_BY");
                break;
            }
            case "bem": {
                locale = new Locale("bem_ZM");
                break;
            }
            case "bez": {
                locale = new Locale("bez_TZ");
                break;
            }
            case "bg": {
                locale = new Locale("bg_BG");
                break;
            }
            case "bm": {
                locale = new Locale("bm_ML");
                break;
            }
            case "bn": {
                locale = new Locale("bn_BD");
                break;
            }
            case "bo": {
                locale = new Locale("bo_CN");
                break;
            }
            case "br": {
                locale = new Locale("br_FR");
                break;
            }
            case "brx": {
                locale = new Locale("brx_IN");
                break;
            }
            case "bs": {
                locale = new Locale("bs_BA");
                break;
            }
            case "ca": {
                locale = new Locale("ca_ES");
                break;
            }
            case "cgg": {
                locale = new Locale("cgg_UG");
                break;
            }
            // Several codes share a region: "chr", "haw", "lkt" and "en" all end with country
            // "US", so the country alone does not tell which code was passed.
            case "chr": {
                locale = new Locale("chr_US");
                break;
            }
            case "cs": {
                locale = new Locale("cs_CZ");
                break;
            }
            case "cy": {
                locale = new Locale("cy_GB");
                break;
            }
            case "da": {
                locale = new Locale("da_DK");
                break;
            }
            case "dav": {
                locale = new Locale("dav_KE");
                break;
            }
            // Java rejects duplicate case labels at compile time, so each code maps to exactly one
            // locale. A second region for "de" would need a different key.
            case "de": {
                locale = new Locale("de_DE");
                break;
            }
            case "dje": {
                locale = new Locale("dje_NE");
                break;
            }
            case "dsb": {
                locale = new Locale("dsb_DE");
                break;
            }
            case "dua": {
                locale = new Locale("dua_CM");
                break;
            }
            case "dyo": {
                locale = new Locale("dyo_SN");
                break;
            }
            case "dz": {
                locale = new Locale("dz_BT");
                break;
            }
            case "ebu": {
                locale = new Locale("ebu_KE");
                break;
            }
            case "ee": {
                locale = new Locale("ee_GH");
                break;
            }
            case "el": {
                locale = new Locale("el_GR");
                break;
            }
            // For "en" the result is language "en" and country "US". It equals Locale.US, because
            // both are built from the same two parts and have no script, variant or extensions.
            case "en": {
                locale = new Locale("en_US");
                break;
            }
            case "es": {
                locale = new Locale("es_ES");
                break;
            }
            case "et": {
                locale = new Locale("et_EE");
                break;
            }
            case "eu": {
                locale = new Locale("eu_ES");
                break;
            }
            case "ewo": {
                locale = new Locale("ewo_CM");
                break;
            }
            // The region is fixed per case rather than looked up: "fa" yields country "AF", and
            // "uz" further down also yields "AF", so two different languages here end with the
            // same country.
            case "fa": {
                locale = new Locale("fa_AF");
                break;
            }
            case "ff": {
                locale = new Locale("ff_CM");
                break;
            }
            case "fi": {
                locale = new Locale("fi_FI");
                break;
            }
            case "fil": {
                locale = new Locale("fil_PH");
                break;
            }
            case "fo": {
                locale = new Locale("fo_FO");
                break;
            }
            case "fr": {
                locale = new Locale("fr_FR");
                break;
            }
            case "fur": {
                locale = new Locale("fur_IT");
                break;
            }
            case "fy": {
                locale = new Locale("fy_NL");
                break;
            }
            case "ga": {
                locale = new Locale("ga_IE");
                break;
            }
            case "gd": {
                locale = new Locale("gd_GB");
                break;
            }
            case "gl": {
                locale = new Locale("gl_ES");
                break;
            }
            case "gsw": {
                locale = new Locale("gsw_CH");
                break;
            }
            case "gu": {
                locale = new Locale("gu_IN");
                break;
            }
            case "guz": {
                locale = new Locale("guz_KE");
                break;
            }
            case "gv": {
                locale = new Locale("gv_IM");
                break;
            }
            case "ha": {
                locale = new Locale("ha_NG");
                break;
            }
            case "haw": {
                locale = new Locale("haw_US");
                break;
            }
            // The code is matched literally, so only "iw" reaches this case, and a caller passing
            // "he" gets the default locale. The Locale class treats "iw" and "he" as one language,
            // so getLanguage on the result may report either spelling depending on the Java
            // runtime.
            case "iw": {
                locale = new Locale("iw_IL");
                break;
            }
            case "hi": {
                locale = new Locale("hi_IN");
                break;
            }
            case "hr": {
                locale = new Locale("hr_HR");
                break;
            }
            case "hsb": {
                locale = new Locale("hsb_DE");
                break;
            }
            case "hu": {
                locale = new Locale("hu_HU");
                break;
            }
            case "hy": {
                locale = new Locale("hy_AM");
                break;
            }
            // "in" and "id" each have their own case. The Locale class maps these two spellings of
            // one language to a single form, so both cases produce Locale objects that compare
            // equal on the same runtime.
            case "in": {
                locale = new Locale("in_ID");
                break;
            }
            case "id": {
                locale = new Locale("id_ID");
                break;
            }
            case "ig": {
                locale = new Locale("ig_NG");
                break;
            }
            case "ii": {
                locale = new Locale("ii_CN");
                break;
            }
            case "is": {
                locale = new Locale("is_IS");
                break;
            }
            case "it": {
                locale = new Locale("it_IT");
                break;
            }
            case "ja": {
                locale = new Locale("ja_JP");
                break;
            }
            case "jgo": {
                locale = new Locale("jgo_CM");
                break;
            }
            case "jmc": {
                locale = new Locale("jmc_TZ");
                break;
            }
            case "ka": {
                locale = new Locale("ka_GE");
                break;
            }
            case "kab": {
                locale = new Locale("kab_DZ");
                break;
            }
            case "kam": {
                locale = new Locale("kam_KE");
                break;
            }
            case "kde": {
                locale = new Locale("kde_TZ");
                break;
            }
            case "kea": {
                locale = new Locale("kea_CV");
                break;
            }
            case "khq": {
                locale = new Locale("khq_ML");
                break;
            }
            case "ki": {
                locale = new Locale("ki_KE");
                break;
            }
            case "kk": {
                locale = new Locale("kk_KZ");
                break;
            }
            case "kkj": {
                locale = new Locale("kkj_CM");
                break;
            }
            case "kl": {
                locale = new Locale("kl_GL");
                break;
            }
            case "kln": {
                locale = new Locale("kln_KE");
                break;
            }
            case "km": {
                locale = new Locale("km_KH");
                break;
            }
            case "kn": {
                locale = new Locale("kn_IN");
                break;
            }
            case "ko": {
                locale = new Locale("ko_KR");
                break;
            }
            case "kok": {
                locale = new Locale("kok_IN");
                break;
            }
            case "ks": {
                locale = new Locale("ks_IN");
                break;
            }
            case "ksb": {
                locale = new Locale("ksb_TZ");
                break;
            }
            case "ksf": {
                locale = new Locale("ksf_CM");
                break;
            }
            case "ksh": {
                locale = new Locale("ksh_DE");
                break;
            }
            case "kw": {
                locale = new Locale("kw_GB");
                break;
            }
            case "ky": {
                locale = new Locale("ky_KG");
                break;
            }
            case "lag": {
                locale = new Locale("lag_TZ");
                break;
            }
            case "lb": {
                locale = new Locale("lb_LU");
                break;
            }
            case "lg": {
                locale = new Locale("lg_UG");
                break;
            }
            case "lkt": {
                locale = new Locale("lkt_US");
                break;
            }
            case "ln": {
                locale = new Locale("ln_AO");
                break;
            }
            case "lo": {
                locale = new Locale("lo_LA");
                break;
            }
            case "lt": {
                locale = new Locale("lt_LT");
                break;
            }
            case "lu": {
                locale = new Locale("lu_CD");
                break;
            }
            case "luo": {
                locale = new Locale("luo_KE");
                break;
            }
            case "luy": {
                locale = new Locale("luy_KE");
                break;
            }
            case "lv": {
                locale = new Locale("lv_LV");
                break;
            }
            case "mas": {
                locale = new Locale("mas_TZ");
                break;
            }
            case "mer": {
                locale = new Locale("mer_KE");
                break;
            }
            case "mfe": {
                locale = new Locale("mfe_MU");
                break;
            }
            case "mg": {
                locale = new Locale("mg_MG");
                break;
            }
            case "mgh": {
                locale = new Locale("mgh_MZ");
                break;
            }
            case "mgo": {
                locale = new Locale("mgo_CM");
                break;
            }
            case "mk": {
                locale = new Locale("mk_MK");
                break;
            }
            case "ml": {
                locale = new Locale("ml_IN");
                break;
            }
            case "mn": {
                locale = new Locale("mn_MN");
                break;
            }
            case "mr": {
                locale = new Locale("mr_IN");
                break;
            }
            case "ms": {
                locale = new Locale("ms_MY");
                break;
            }
            case "mt": {
                locale = new Locale("mt_MT");
                break;
            }
            case "mua": {
                locale = new Locale("mua_CM");
                break;
            }
            case "my": {
                locale = new Locale("my_MM");
                break;
            }
            case "naq": {
                locale = new Locale("naq_NA");
                break;
            }
            // "nb" and "nn" are separate codes that give separate languages with the same country
            // "NO". Unlike "in" and "id", the Locale class does not merge them.
            case "nb": {
                locale = new Locale("nb_NO");
                break;
            }
            case "nd": {
                locale = new Locale("nd_ZW");
                break;
            }
            case "ne": {
                locale = new Locale("ne_NP");
                break;
            }
            case "nl": {
                locale = new Locale("nl_NL");
                break;
            }
            case "nmg": {
                locale = new Locale("nmg_CM");
                break;
            }
            case "nn": {
                locale = new Locale("nn_NO");
                break;
            }
            case "nnh": {
                locale = new Locale("nnh_CM");
                break;
            }
            case "nus": {
                locale = new Locale("nus_SD");
                break;
            }
            case "nyn": {
                locale = new Locale("nyn_UG");
                break;
            }
            case "om": {
                locale = new Locale("om_ET");
                break;
            }
            case "or": {
                locale = new Locale("or_IN");
                break;
            }
            case "os": {
                locale = new Locale("os_GE");
                break;
            }
            case "pa": {
                locale = new Locale("pa_PK");
                break;
            }
            case "pl": {
                locale = new Locale("pl_PL");
                break;
            }
            case "ps": {
                locale = new Locale("ps_AF");
                break;
            }
            // Trace for "pt": "pt_BR" becomes language "pt_br", the split gives ["pt", "br"], and
            // the rebuilt Locale has language "pt" and country "BR".
            case "pt": {
                locale = new Locale("pt_BR");
                break;
            }
            case "qu": {
                locale = new Locale("qu_BO");
                break;
            }
            case "rm": {
                locale = new Locale("rm_CH");
                break;
            }
            case "rn": {
                locale = new Locale("rn_BI");
                break;
            }
            case "ro": {
                locale = new Locale("ro_RO");
                break;
            }
            case "rof": {
                locale = new Locale("rof_TZ");
                break;
            }
            case "ru": {
                locale = new Locale("ru_RU");
                break;
            }
            case "rw": {
                locale = new Locale("rw_RW");
                break;
            }
            case "rwk": {
                locale = new Locale("rwk_TZ");
                break;
            }
            case "sah": {
                locale = new Locale("sah_RU");
                break;
            }
            case "saq": {
                locale = new Locale("saq_KE");
                break;
            }
            case "sbp": {
                locale = new Locale("sbp_TZ");
                break;
            }
            case "se": {
                locale = new Locale("se_NO");
                break;
            }
            case "seh": {
                locale = new Locale("seh_MZ");
                break;
            }
            case "ses": {
                locale = new Locale("ses_ML");
                break;
            }
            case "sg": {
                locale = new Locale("sg_CF");
                break;
            }
            case "shi": {
                locale = new Locale("shi_MA");
                break;
            }
            case "si": {
                locale = new Locale("si_LK");
                break;
            }
            case "sk": {
                locale = new Locale("sk_SK");
                break;
            }
            case "sl": {
                locale = new Locale("sl_SI");
                break;
            }
            case "smn": {
                locale = new Locale("smn_FI");
                break;
            }
            case "sn": {
                locale = new Locale("sn_ZW");
                break;
            }
            case "so": {
                locale = new Locale("so_SO");
                break;
            }
            case "sq": {
                locale = new Locale("sq_AL");
                break;
            }
            // The string names no script, so the rebuilt Locale's getScript() returns an empty
            // string. The same holds for every other matched case.
            case "sr": {
                locale = new Locale("sr_RS");
                break;
            }
            case "sv": {
                locale = new Locale("sv_SE");
                break;
            }
            case "sw": {
                locale = new Locale("sw_KE");
                break;
            }
            case "ta": {
                locale = new Locale("ta_IN");
                break;
            }
            case "te": {
                locale = new Locale("te_IN");
                break;
            }
            case "teo": {
                locale = new Locale("teo_UG");
                break;
            }
            case "th": {
                locale = new Locale("th_TH");
                break;
            }
            case "ti": {
                locale = new Locale("ti_ET");
                break;
            }
            case "to": {
                locale = new Locale("to_TO");
                break;
            }
            case "tr": {
                locale = new Locale("tr_TR");
                break;
            }
            case "twq": {
                locale = new Locale("twq_NE");
                break;
            }
            case "tzm": {
                locale = new Locale("tzm_MA");
                break;
            }
            case "ug": {
                locale = new Locale("ug_CN");
                break;
            }
            case "uk": {
                locale = new Locale("uk_UA");
                break;
            }
            case "ur": {
                locale = new Locale("ur_PK");
                break;
            }
            case "uz": {
                locale = new Locale("uz_AF");
                break;
            }
            case "vai": {
                locale = new Locale("vai_LR");
                break;
            }
            case "vi": {
                locale = new Locale("vi_VN");
                break;
            }
            case "vun": {
                locale = new Locale("vun_TZ");
                break;
            }
            case "wae": {
                locale = new Locale("wae_CH");
                break;
            }
            case "xog": {
                locale = new Locale("xog_UG");
                break;
            }
            case "yav": {
                locale = new Locale("yav_CM");
                break;
            }
            // The region half here is the digits "001". Upper-casing leaves digits as they are, so
            // the result has language "ji" and country "001". As with "iw" and "in", Locale treats
            // "ji" and its newer spelling as one language, and the newer spelling has no case of
            // its own here.
            case "ji": {
                locale = new Locale("ji_001");
                break;
            }
            case "yo": {
                locale = new Locale("yo_NG");
                break;
            }
            case "zgh": {
                locale = new Locale("zgh_MA");
                break;
            }
            // For "zh" the result is language "zh" and country "CN" with no script. It equals
            // Locale.CHINA, which is built from the same two parts.
            case "zh": {
                locale = new Locale("zh_CN");
                break;
            }
            case "zu": {
                locale = new Locale("zu_ZA");
                break;
            }
            // Reached for every code that has no case above, the empty string included. No break
            // is needed because this is the last label.
            default: {
                // A default locale such as en_US keeps its language ("en") apart from its country.
                // The split below then returns one part, and this same object is returned as is.
                locale = Locale.getDefault();
            }
        }
        // Each case names language and region in one string, such as "pt_BR"; split them so the
        // locale gets both instead of a language called "pt_br".
        String[] parts = locale.getLanguage().split("_");
        // For "sr_RS", parts is ["sr", "rs"], and new Locale("sr", "rs") reports country "RS". A
        // string with no underscore gives a single part, and the locale is returned untouched.
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : locale;
    }
}
