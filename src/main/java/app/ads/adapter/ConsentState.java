/*
 * Closed set of the consent dialog's three screens. Each screen is a singleton carrying an integer
 * id: 1 for the privacy notice, 2 for the personalized-ads consent and 3 for the policy list. The
 * private constructor limits subclasses to the nested ones. The ids are what gets saved in a
 * Bundle, and fromId maps them back.
 */
package app.ads.adapter;

public abstract class ConsentState {

    /**
     * Shared factory instance through which callers reach fromId.
     */
    public static final ConsentState.ConsentStateFactory Companion =
            new ConsentState.ConsentStateFactory();

    public final int getValue() {

        return this.value;
    }

    private ConsentState(int value) {

        this.value = value;
    }

    public static final class ConsentStateFactory {

        /**
         * Compares the value against each singleton's id in turn. Any other value, such as 0 or 4,
         * yields null, which callers treat as "start at the privacy notice".
         */
        public final ConsentState fromId(int value) {

            if (value == ConsentState.PrivacyNoticeState.instance.getValue()) {

                return ConsentState.PrivacyNoticeState.instance;
            }
            else if (value == ConsentState.PersonalizedAdsState.instance.getValue()) {

                return ConsentState.PersonalizedAdsState.instance;
            }
            else if (value == ConsentState.PrivacyPolicyListState.instance.getValue()) {

                return ConsentState.PrivacyPolicyListState.instance;
            }
            return null;
        }

        private ConsentStateFactory() {

        }
    }

    public static final class PrivacyNoticeState extends ConsentState {

        public static final ConsentState.PrivacyNoticeState instance = new ConsentState
                .PrivacyNoticeState();

        private PrivacyNoticeState() {
            super(1);
        }
    }

    public static final class PersonalizedAdsState extends ConsentState {

        public static final ConsentState.PersonalizedAdsState instance = new ConsentState
                .PersonalizedAdsState();

        private PersonalizedAdsState() {
            super(2);
        }
    }

    public static final class PrivacyPolicyListState extends ConsentState {

        public static final ConsentState.PrivacyPolicyListState instance = new ConsentState
                .PrivacyPolicyListState();

        private PrivacyPolicyListState() {
            super(3);
        }
    }

    private final int value;


}
