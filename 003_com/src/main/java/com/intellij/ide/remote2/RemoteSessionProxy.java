package com.intellij.ide.remote2;

import com.intellij.ide.remote.LicenseSource;
import com.intellij.ide.remote.LicenseStatus;
import com.intellij.ide.remote.Product;
import com.intellij.ide.remote.ProductDetails;
import com.intellij.ide.remote.api.DescriptionProvider;
import com.intellij.ide.remote.api.LicenseSettings;
import com.intellij.ide.remote.api.ProductLicensing;
import com.intellij.license.model.License;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import static com.jetbrains.codeWithMe.model.MemberHandles.args;
import static com.jetbrains.codeWithMe.model.MemberHandles.field;
import static com.jetbrains.codeWithMe.model.MemberHandles.method;
import static com.jetbrains.codeWithMe.model.MemberHandles.noArgs;

public class RemoteSessionProxy extends ProductLicensingBase implements ProductLicensing {
    @NlsSafe
    private final String name;
    private final Product product;
    @NotNull
    private final LicenseSettings settings;
    @NotNull
    private final DescriptionProvider descriptionProvider;
    private final ProductDetails details;
    private final Product primaryProduct;
    private final Map<Product, ProductEntry> entries = new HashMap<>();
    private final LicenseManager owner;

    RemoteSessionProxy(LicenseManager owner, String name, @NotNull Product product, long key,
            @NotNull LicenseSettings settings,
            @NotNull @NlsContexts.DetailedDescription DescriptionProvider descriptionProvider,
            @NlsContexts.DetailedDescription ProductDetails details, String id) {
        super(owner, id);
        this.owner = owner;
        this.name = name;
        this.product = product;
        this.settings = settings;
        this.descriptionProvider = descriptionProvider;
        this.details = details;
        Object source = invoke(method(-7425131960427505105L, key), owner, args(key ^ 0xfe0e2b42fc3L));
        primaryProduct = (Product) invoke(method(-7480538706580933471L, key), source, args(key ^ 0xbec483c0ce6L));
        // index every entry known to the owner by its product
        Object known = read(field(-7436104223533745964L, key), owner);
        Iterator iterator = (Iterator) invoke(method(-7493132451304095392L, key), known, noArgs());
        while ((Boolean) invoke(method(-7493774124883456248L, key), iterator, noArgs())) {
            ProductEntry entry = (ProductEntry) invoke(method(-7493808044828330804L, key), iterator, noArgs());
            Object index = read(field(-7422741298305551603L, key), this);
            Object entryProduct = invoke(method(-7439647240318919904L, key), entry, args(key ^ 0x5c222c6a1f61L));
            invoke(method(-7492883880933101095L, key), index, args(entryProduct, entry));
        }
    }

    @Override
    public Product getActiveProduct(long keyHigh, int keyLow) {
        long key = combine(keyHigh, keyLow);
        Product cached = (Product) read(field(-2032786802511960171L, key), this);
        if (cached != null) {
            return cached;
        }
        long lookupKey = key ^ 0x106e3e831c2dL;
        return (Product) invoke(method(-2031666327778698491L, key), this, args(lookupKey >>> 32, (int) lookupKey));
    }

    @Override
    @NotNull
    public LicenseSettings getSettings(long key) {
        return (LicenseSettings) read(field(5453995644913129587L, key), this);
    }

    @Override
    @NotNull
    public DescriptionProvider getDescriptionProvider(long keyHigh, int keyLow) {
        return (DescriptionProvider) read(field(5247173081584583334L, combine(keyHigh, keyLow)), this);
    }

    @Override
    public Product getProduct(long keyHigh, int keyLow) {
        return (Product) read(field(-6778200824953310L, combine(keyHigh, keyLow)), this);
    }

    @Override
    public Collection getEntries(long key) {
        Object index = read(field(-107184682934053517L, key), this);
        Object values = invoke(method(-106038298905132593L, key), index, noArgs());
        return (Collection) invoke(method(-106065454315547127L, key), null, args(values));
    }

    @Override
    public LicenseStatus getStatus(Product product, long key) {
        long ownKey = key ^ 0x40320c7b59c6L;
        Product own = (Product) invoke(method(-6474695904823042322L, key), this, args(ownKey >>> 32, (int) ownKey));
        if (product.equals(own)) {
            Object manager = read(field(-6474054693939425942L, key), this);
            return (LicenseStatus) invoke(method(-6472039026549611275L, key), manager, args(key ^ 0x1cf920ee1119L));
        }
        Object index = read(field(-6474149846701175337L, key), this);
        ProductEntry entry = (ProductEntry) invoke(method(-6418624862863326000L, key), index, args(product));
        if (entry == null) {
            return null;
        }
        LicenseSource source = (LicenseSource) invoke(method(-6472511514397980810L, key), entry,
                args(key ^ 0x4fb20d5ed14fL));
        Object state = invoke(method(-6474749362306738614L, key), entry, args(key ^ 0x1ded18feba9L));
        boolean flag = (Boolean) invoke(method(-6474294187704266734L, key), state, args(key ^ 0x44e28dac3cd3L));
        return new LicenseStatus(product, source, key ^ 0x300ea40b9ca9L, true, flag);
    }

    @Override
    public boolean hasLicense(Product product, long key) {
        long entryKey = key ^ 0x32131457ebc9L;
        Object index = read(field(7381194184679148959L, key), this);
        ProductEntry entry = (ProductEntry) invoke(method(7396037266139399320L, key), index, args(product));
        if (entry == null) {
            return false;
        }
        return (Boolean) invoke(method(7380764027081135569L, key), entry, args(entryKey >>> 32, (int) entryKey));
    }

    @Override
    @NotNull
    public Collection getLicenseSources(Product product, long key) {
        long ownKey = key ^ 0x2b448d531b50L;
        Product own = (Product) invoke(method(-1967183431231021960L, key), this, args(ownKey >>> 32, (int) ownKey));
        LicenseEntry entry;
        if (product.equals(own)) {
            Object manager = read(field(-1967542007163121668L, key), this);
            entry = (LicenseEntry) read(field(-1976908769358093092L, key), manager);
        } else {
            Object index = read(field(-1967694313025286335L, key), this);
            entry = (LicenseEntry) invoke(method(-1983239944031517114L, key), index, args(product));
        }
        if (entry == null) {
            return (List) invoke(method(-1965186477784223064L, key), null, noArgs());
        }
        return (Collection) invoke(method(-1974947243020862594L, key), entry, args(key ^ 0x4d818b831ea0L));
    }

    @Override
    public LicenseStatus applyLicense(Product product, long key, LicenseSource source) {
        long ownKey = key ^ 0x57970fbd32f8L;
        long codeKey = key ^ 0x637bcb1ba2e3L;
        Product own = (Product) invoke(method(-3667243171133327920L, key), this, args(ownKey >>> 32, (int) ownKey));
        boolean sameProduct = product.equals(own);
        LicenseEntry entry;
        if (sameProduct) {
            Object manager = read(field(-3667726511637780908L, key), this);
            entry = (LicenseEntry) read(field(-3658920567045599884L, key), manager);
        } else {
            Object index = read(field(-3667860147214194967L, key), this);
            entry = (LicenseEntry) invoke(method(-3615720808853475346L, key), index, args(product));
        }
        if (entry != null) {
            Object manager = read(field(-3667726511637780908L, key), this);
            if (source instanceof LocalLicenseSource) {
                if ((Boolean) invoke(method(-3659132303239112750L, key), manager, args(key ^ 0x39b725dabe63L))) {
                    boolean accepted = true;
                    if (!sameProduct) {
                        Object code = invoke(method(-3619464846243947245L, key), product,
                                args(codeKey >>> 32, (int) codeKey));
                        accepted = (Boolean) invoke(method(-3658525341847624269L, key), manager, args(code));
                    }
                    if (accepted) {
                        Date buildDate = new Date(ApplicationInfoImpl.getShadowInstance()
                                .getBuildTime().toInstant()
                                .toEpochMilli());
                        if ((Boolean) invoke(method(-3665344145751730715L, key), manager,
                                args(entry, key ^ 0x514dff463f33L, buildDate))) {
                            invoke(method(-3667673902819657004L, key), manager, args(key ^ 0x117f51de723eL));
                        }
                    }
                }
            } else {
                RegistrationResult result;
                if (entry instanceof ProductEntry) {
                    long registerKey = key ^ 0x3e797c890bd2L;
                    result = (RegistrationResult) invoke(method(-3667486805334956634L, key), manager,
                            args((ProductEntry) entry, source, null, registerKey >>> 32, (int) registerKey));
                } else {
                    long idKey = key ^ 0x5f3accb85ac7L;
                    Object entryId = invoke(method(-3669089601221025356L, key), entry, args(idKey >>> 32, (int) idKey));
                    result = (RegistrationResult) invoke(method(-3657405908645060812L, key), manager,
                            args(entryId, source, key ^ 0x4c916c164d97L));
                }
                long resultKey = key ^ 0x77377d5b6aecL;
                if ((Boolean) invoke(method(-3658262180325232258L, key), result,
                        args(resultKey >>> 32, (int) resultKey))) {
                    License license = (License) invoke(method(-3657653166627561650L, key), source, noArgs());
                    if (sameProduct
                            && result == (RegistrationResult) read(field(-3662182310273160581L, key), null)
                            && license != null) {
                        Object history = read(field(-3662726871832426287L, key), manager);
                        Object code = invoke(method(-3619464846243947245L, key), product,
                                args(codeKey >>> 32, (int) codeKey));
                        invoke(method(-3616525565225890760L, key), history,
                                args(code, license, key ^ 0x540a67d83399L, new Date()));
                    }
                    long addKey = key ^ 0x5c81079d2d14L;
                    invoke(method(-3657468928251666834L, key), entry, args(source, addKey >>> 32, (int) addKey, true));
                    invoke(method(-3663519577957560929L, key), manager, args(key ^ 0x92a3cbd9342L, true, null));
                    invoke(method(-3667673902819657004L, key), manager, args(key ^ 0x117f51de723eL));
                }
            }
        }
        return (LicenseStatus) invoke(method(-3667603731020589972L, key), this, args(product, key ^ 0x17a503c66b3eL));
    }

    @Override
    public String getDisplayName(Product product) {
        long key = 38792828116212L;
        long ownKey = key ^ 0x3642da5da2bdL;
        long fallbackKey = key ^ 0x721690e1f41L;
        String displayName = null;
        Product own = (Product) invoke(method(6727872144488686997L, key), this, args(ownKey >>> 32, (int) ownKey));
        if (product.equals(own)) {
            displayName = (String) read(field(6728376662211830081L, key), this);
        } else {
            Object index = read(field(6727328311168267948L, key), this);
            ProductEntry entry = (ProductEntry) invoke(method(6743859796353253291L, key), index, args(product));
            if (entry != null) {
                Object info = invoke(method(6727928910427974961L, key), entry, args(key ^ 0x77ae07a910d2L));
                displayName = (String) invoke(method(6728254256117062032L, key), info, args(key ^ 0x3378615015bL));
            }
        }
        if (displayName != null) {
            return displayName;
        }
        return (String) invoke(method(6735131906219587743L, key), product,
                args(fallbackKey >>> 32, (int) fallbackKey));
    }

    @Override
    public void reloadLicenses(Product product, long key) {
        long prepareKey = key ^ 0x63fe758bcaa2L;
        try {
            Collection sources = (Collection) invoke(method(3414954292263981221L, key), this,
                    args(product, key ^ 0x7e8ce13ccbd4L));
            Iterator iterator = (Iterator) invoke(method(3427825323522208105L, key), sources, noArgs());
            while ((Boolean) invoke(method(3429705249235957904L, key), iterator, noArgs())) {
                LicenseSource source = (LicenseSource) invoke(method(3429671067374076756L, key), iterator, noArgs());
                try {
                    invoke(method(3414911378781900058L, key), source, args(key ^ 0x7a2a44e3f715L));
                } catch (Throwable ignored) {
                    // a failing source does not stop the others
                }
            }
            // apply the first source whose license does not pass the check
            iterator = (Iterator) invoke(method(3427825323522208105L, key), sources, noArgs());
            while ((Boolean) invoke(method(3429705249235957904L, key), iterator, noArgs())) {
                LicenseSource source = (LicenseSource) invoke(method(3429671067374076756L, key), iterator, noArgs());
                invoke(method(3405761446016522261L, key), source, args(prepareKey >>> 32, (int) prepareKey));
                License license = (License) invoke(method(3405114451954122034L, key), source, noArgs());
                if (license != null
                        && !(Boolean) invoke(method(3438360469324211170L, key), license, args(key ^ 0x449d6620afa8L))) {
                    invoke(method(3415083945204697345L, key), this, args(product, key ^ 0x25f63d2e27cL, source));
                    break;
                }
            }
        } finally {
            Object guard = read(field(3415307918476493864L, key), this);
            invoke(method(3415360584141789352L, key), guard, args(key ^ 0x1320320c9042L));
        }
    }

    @Override
    public void scheduleCheck(long key, boolean userInitiated) {
        CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
        if (userInitiated && isInitialStart != null && !isInitialStart.isCompleted()) {
            isInitialStart.complete(false);
        }
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        invoke(method(-8707115352865956879L, key), appExecutorService,
                args((Runnable) () -> checkLicenses(userInitiated)));
    }

    private void checkLicenses(boolean userInitiated) {
        long key = 25730866920949L;
        long resetKey = key ^ 0x447d52e17214L;
        long refreshKey = key ^ 0x5f40115955e6L;
        long idKey = key ^ 0x3680d968d3a7L;
        Object manager = read(field(-4873515124863838448L, key), this);
        Object state = invoke(method(-4874645626154442315L, key), manager, args(key ^ 0x2ac90bde404fL));
        invoke(method(-4875080867985426649L, key), state, args(resetKey >>> 32, (int) resetKey));
        if (userInitiated) {
            invoke(method(-4860618916608205365L, key), manager, args(refreshKey >>> 32, (int) refreshKey));
            return;
        }
        Predicate<License> filter = RemoteSessionProxy::isAcceptable;
        LicenseStatus status = (LicenseStatus) invoke(method(-4876007971047424369L, key), manager,
                args(key ^ 0x5ea7315b0b63L));
        License license = (License) invoke(method(-4860241669071830365L, key), status, args(key ^ 0x5d0427f909b8L));
        boolean valid = license != null
                && (Boolean) invoke(method(-4874687187787450439L, key), filter, args(license));
        if (valid && (Boolean) invoke(method(-4859431253873446694L, key), license, args(key ^ 0x133917813c90L))) {
            Object registry = read(field(-4868614759004112491L, key), manager);
            Object statusProduct = invoke(method(-4859497343155580927L, key), status, args(key ^ 0x5aab9bd32846L));
            Object productId = invoke(method(-4863529031260246953L, key), statusProduct, args(idKey >>> 32, (int) idKey));
            valid = (Boolean) invoke(method(-4875069933126589127L, key), registry,
                    args(productId, license, key ^ 0x6d360568ab54L));
        }
        if (!valid) {
            invoke(method(-4860618916608205365L, key), manager, args(refreshKey >>> 32, (int) refreshKey));
            return;
        }
        try {
            LicenseManager licenseManager = (LicenseManager) manager;
            Object candidates = invoke(method(-4869299798821962533L, key), manager,
                    args(key ^ 0x5cd12ecee206L, false, filter));
            Object outcome = invoke(method(-4875760340304178631L, key), licenseManager,
                    args(candidates, key ^ 0x4e99afa181a5L));
            if (!(Boolean) invoke(method(-4860743100167821638L, key), outcome, noArgs())) {
                invoke(method(-4874967358657015058L, key), manager, args(key ^ 0x207390b36257L));
            }
        } finally {
            invoke(method(-4872449237952986877L, key), manager,
                    args(key ^ 0x2cff749f4263L, read(field(-4874869739200491006L, key), this)));
        }
    }

    private static boolean isAcceptable(License license) {
        long key = 99746106068278L;
        if (!(license instanceof FlaggedLicense)) {
            return true;
        }
        FlaggedLicense flagged = (FlaggedLicense) license;
        return (Boolean) invoke(method(5522972812505082986L, key), flagged, args(key ^ 0x35c3ca70acd4L));
    }

    // joins a key passed as high and low halves
    private static long combine(long high, int low) {
        return high << 32 | (long) low << 32 >>> 32;
    }

    // calls a resolved member and rethrows what the target threw
    private static Object invoke(Method method, Object target, Object[] arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
