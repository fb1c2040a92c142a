/*
 * Sends one analytics tracking GET request per accepted event, and keeps the stored state that
 * decides whether periodic or one-off events are sent. The constructor injects its collaborators,
 * records a first-visit timestamp if none is stored, and fills the shared static baseParams.
 * report(Event, String) reads the stored value keyed by the event name, drops events whose gate is
 * still closed, then calls execute, which formats the tracking URL and sends it through the
 * RestClient. Only a successful response reaches onPostExecute, which updates the last-visit time
 * and the per-event stored values, so a failed request leaves the gate open for the next call.
 */
package de.zendetra.reporting;

import de.zendetra.MyGoal;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.Instant;

/**
 * Reports usage events to a Piwik tracking endpoint everytime you call 'report'.<br/>
 * The page name is built from the event name ("__" becomes a path separator),
 * the action name is the part after the last "__".
 */
@Singleton
public class UsageTracker
{
  /**
   * Minimum gaps in seconds between periodic usage events: a week is 7 × 86400 = 604800, and a
   * month is counted as 30 days, 30 × 86400 = 2592000.
   */
  private static final long SECONDS_PER_WEEK  = 604800L;
  private static final long SECONDS_PER_MONTH = 2592000L;
  private static final long SECONDS_PER_DAY   = 86400L;

  /**
   * Request values gathered in the constructor and read by every URL that execute builds;
   * getCustomVars fills ownedTrainings lazily, and a completed purchase refreshes it.
   */
  private static class BaseParams
  {
    String userId;
    String firstVisit;
    /**
     * Unix seconds of the last successful report, or the empty string set on a first run;
     * onPostExecute updates it in memory after each success.
     */
    String lastVisitTs;
    String resolution;
    String siteId;
    int ownedTrainings;
    String locale;
    String deviceInfo;
    String userAgent;
    int apiLevel;
  }

  @Inject
  ClientInfoProvider mClientInfoProvider;
  @Inject
  ErrorHandler       mErrorHandler;
  @Inject
  RestClient         mRestClient;

  /**
   * Static, so every UsageTracker instance reads and writes the same values, and each constructor
   * call overwrites them.
   */
  private static BaseParams baseParams;
  private final String      mRequestTag;
  /**
   * Unix seconds when lastVisitTs was last written to storage; starting at 0 makes the first
   * successful report persist it.
   */
  private long              lastVisitTsPersistedAt;

  static
  {
    baseParams = new BaseParams();
  }

  @Inject
  public UsageTracker()
  {
    mRequestTag = "USAGE_TRACKER";
    // Injection must happen here because the lines below already call mClientInfoProvider, which
    // would otherwise still be null.
    MyGoal.getCurrentInstance().getComponent().inject(this);

    // first visit (_idts)?
    String firstVisitTs = mClientInfoProvider.getReportingParam(FIRST_VISIT_TS);
    // No stored first-visit value means no earlier run saved one, so the current Unix seconds
    // become the first visit and the last-visit value is reset to empty.
    if (firstVisitTs == null)
    {
      firstVisitTs = String.valueOf(getUnixTimestamp());
      mClientInfoProvider.setReportingParam(FIRST_VISIT_TS, firstVisitTs);
      mClientInfoProvider.setReportingParam(LAST_VISIT_TS, ""); // just in case ...
    }

    // set reporting params 1x (quite expensive)
    this.lastVisitTsPersistedAt = 0; // to make sure it will be updated at first use
    baseParams.userId = mClientInfoProvider.getUserId();
    baseParams.firstVisit = firstVisitTs;
    baseParams.resolution = mClientInfoProvider.getResolution();
    baseParams.siteId = SITE_ID;
    baseParams.locale = ClientInfoProvider.getLocale();
    baseParams.deviceInfo = ClientInfoProvider.getDeviceInfo();
    baseParams.apiLevel = ClientInfoProvider.getApiLevel();
    baseParams.lastVisitTs = mClientInfoProvider.getReportingParam(LAST_VISIT_TS);
    try
    {
      // Encoded once so execute can put it straight into the query; if UTF-8 is reported as
      // unsupported, the field stays empty and the error goes to the handler.
      baseParams.userAgent = URLEncoder.encode("Android " + ClientInfoProvider.getOsVersion(), UTF_8);
    }
    catch (UnsupportedEncodingException e)
    {
      baseParams.userAgent = "";
      mErrorHandler.handle(e);
    }
  }

  /**
   * Formats CVAR_BASE with version, API level, device, locale and owned-trainings count, then
   * URL-encodes the JSON; on any exception the handler is called and an empty string is returned,
   * leaving _cvar blank.
   */
  private String getCustomVars()
  {
    try
    {
      // fetch count for owned trainings 1x (quite expensive)
      if (baseParams.ownedTrainings == 0)
        baseParams.ownedTrainings = mClientInfoProvider.getOwnedTrainingsCount();
      String cvar = CVAR_BASE;
      String cvarStr = String.format(cvar, mClientInfoProvider.getAppVersionName(), baseParams.apiLevel, baseParams.deviceInfo, baseParams.locale, baseParams.ownedTrainings);
      return URLEncoder.encode(cvarStr, UTF_8);
    }
    catch (Exception ex)
    {
      mErrorHandler.handle(ex);
    }
    return "";
  }

  public void report(Event event)
  {
    report(event, null);
  }

  public void report(Throwable t)
  {
    if (t == null)
      return;
    Throwable rootCause = ExceptionUtils.getRootCause(t);
    // With a root cause, both simple names are joined by "__": for example, RuntimeException
    // wrapping IOException gives RuntimeException__IOException, which toPageName turns into two
    // path segments and toActionName reduces to IOException.
    String errorType = (rootCause == null) ? t.getClass().getSimpleName() : t.getClass().getSimpleName() + "__" + rootCause.getClass().getSimpleName();
    report(Event.ERRORS__, errorType);
  }

  public void report(Event event, String actionName)
  {
    if (event == null)
      return;
    try
    {
      String eventName = event.toString();
      // Stored value for this event, which is a flag, a version code or Unix seconds depending on
      // the event; null if it was never recorded.
      String eventValueStr = mClientInfoProvider.getReportingParam(eventName);

      switch (event)
      {
        case STATS__COMMON__APP_ENDED:
        {
          // APP_ENDED is still sent; this step only persists the end time as the last visit.
          mClientInfoProvider.setReportingParam(LAST_VISIT_TS, String.valueOf(getUnixTimestamp()));
          break;
        }

        case STATS__COMMON__INITIAL_START:
        {
          // A stored value means the initial start was already reported successfully, so it is not
          // sent again.
          if (eventValueStr != null)
            return; // no stats
          break;
        }

        case STATS__COMMON__UPDATED:
        {
          // No stored version code means a fresh install rather than an update, so only the
          // current code is remembered.
          if (eventValueStr == null)
          {
            // this is a initial installation, so we will not send stats, just remember the version
            mClientInfoProvider.setReportingParam(eventName, String.valueOf(mClientInfoProvider.getAppVersionCode()));
            return;
          }
          // Sent only when the current version code exceeds the stored one: stored 41 with current
          // 42 is sent, while equal or lower codes are dropped.
          if (mClientInfoProvider.getAppVersionCode() <= Integer.parseInt(eventValueStr))
            return;
          break;
          // proceed with sending event
        }

        case STATS__COMMON__DAILY_USAGE:
        {
          if (eventValueStr != null)
          {
            long lastTimestamp = Long.parseLong(eventValueStr);
            // Dropped unless more than a day has passed since the last successful send: a gap of
            // 86400 seconds is dropped, 86401 is sent, and no stored value always sends.
            if (getUnixTimestamp() - lastTimestamp <= SECONDS_PER_DAY)
              return;
          }
          break;
        }
        case STATS__COMMON__WEEKLY_USAGE:
        {
          if (eventValueStr != null)
          {
            long lastTimestamp = Long.parseLong(eventValueStr);
            // The same rule with a week: the gap must be over 604800 seconds.
            if (getUnixTimestamp() - lastTimestamp <= SECONDS_PER_WEEK)
              return;
          }
          // proceed with sending event
          break;
        }
        case STATS__COMMON__MONTHLY_USAGE:
        {
          if (eventValueStr != null)
          {
            long lastTimestamp = Long.parseLong(eventValueStr);
            // The same rule with a 30-day month: the gap must be over 2592000 seconds.
            if (getUnixTimestamp() - lastTimestamp <= SECONDS_PER_MONTH)
              return;
          }
          // proceed with sending event
          break;
        }

        case STATS__COMMON__PURCHASE_COMPLETED:
        {
          // refresh count for owned trainings
          baseParams.ownedTrainings = mClientInfoProvider.getOwnedTrainingsCount();
          break;
        }

        default:
        {
          break;
          // nothing to do
        }

      }
      // Reached by every event no gate returned on; a malformed stored number throws into the
      // catch below, and the event is dropped.
      execute(event, actionName);
    }
    catch (Exception ex)
    {
      mErrorHandler.handle(ex);
    }
  }

  private static long getUnixTimestamp()
  {
    // Whole seconds since the epoch, truncated by integer division.
    return (Instant.now().getMillis() / 1000L);
  }

  protected void execute(final Event event, final String actionName)
  {
    String encodedActionName = "";
    // A null action name leaves the empty string, so page and action names come from the event
    // alone; an encoding failure falls back to empty too.
    if (actionName != null)
      try
      {
        encodedActionName = URLEncoder.encode(actionName, UTF_8);
      }
      catch (UnsupportedEncodingException e1)
      {
        // nothing to do
      }
    try
    {
      // build url
      DateTime now = DateTime.now();
      // Fills the 16 placeholders of REPORTING_BASE in order: new_visit is "1" only for
      // APP_STARTED, hour, minute and second come from the default time zone, and the millisecond
      // clock is sent as rand.
      String url = String.format(REPORTING_BASE, baseParams.userId, baseParams.firstVisit, baseParams.resolution, baseParams.siteId, getCustomVars(), event == Event.STATS__COMMON__APP_STARTED ? "1" : "0", toPageName(event, encodedActionName), toActionName(event,
          encodedActionName), String.valueOf(now.get(DateTimeFieldType.hourOfDay())), String.valueOf(now.get(DateTimeFieldType.minuteOfHour())), String.valueOf(now.get(DateTimeFieldType.secondOfMinute())), baseParams.lastVisitTs, baseParams.locale,
          baseParams.userAgent, baseParams.userId, String.valueOf(System.currentTimeMillis()));
      // The reply arrives through the listener; onPostExecute runs only from onResponse, so stored
      // state changes only after a successful reply.
      mRestClient.get(url, new ResponseListener<byte[]>()
      {
        @Override
        public void onResponse(byte[] response)
        {
          UsageTracker.this.onPostExecute(event);
        }

        @Override
        public boolean onError(Exception ex)
        {
          return true;
        }
      });
    }
    catch (Exception ex)
    {
      mErrorHandler.handle(new ReportingException("Reporting of event '" + event + "' failed", ex));
    }
  }

  private String toPageName(Event event, String actionName)
  {
    // Prefixes URL_PARAM_BASE to the lower-cased event name plus action, with each "__" replaced
    // by an encoded slash: STATS__COMMON__DAILY_USAGE without an action gives
    // stats%2Fcommon%2Fdaily_usage.
    return URL_PARAM_BASE + StringUtils.replace(event.name().toLowerCase(Locale.US) + actionName, "__", "%2F");
  }

  private String toActionName(Event event, String actionName)
  {
    // Keeps the text after the last "__", so STATS__COMMON__DAILY_USAGE gives daily_usage, while
    // ERRORS__ with no action gives the empty string.
    return StringUtils.substringAfterLast(event.name().toLowerCase(Locale.US) + actionName, "__");
  }

  private void onPostExecute(Event event)
  {
    if (event == null)
      return;
    try
    {
      String eventName = event.toString();
      baseParams.lastVisitTs = String.valueOf(getUnixTimestamp());

      // do not persist heavily
      if (getUnixTimestamp() - lastVisitTsPersistedAt > 30)
      {
        mClientInfoProvider.setReportingParam(LAST_VISIT_TS, baseParams.lastVisitTs);
        lastVisitTsPersistedAt = getUnixTimestamp();
      }

      switch (event)
      {

        case STATS__COMMON__INITIAL_START:
        {
          // Once this flag is set, report skips INITIAL_START from now on.
          mClientInfoProvider.setReportingParam(eventName, "reported"); // set reported flag
          break;
        }
        case STATS__COMMON__UPDATED:
        {
          // Stores the version just reported, so UPDATED is sent again only for a higher version
          // code.
          mClientInfoProvider.setReportingParam(eventName, String.valueOf(mClientInfoProvider.getAppVersionCode()));
          break;
        }

        case STATS__COMMON__DAILY_USAGE:
        case STATS__COMMON__MONTHLY_USAGE:
        case STATS__COMMON__WEEKLY_USAGE:
        {
          // Stores the send time that report compares against the day, week or month gap.
          mClientInfoProvider.setReportingParam(eventName, String.valueOf(getUnixTimestamp()));
          break;
        }

        default:
        {
          break;
          // nothing to do
        }
      }
    }
    catch (Exception ex)
    {
      mErrorHandler.handle(ex);
    }
  }

  /**
   * Tracking query template; the order of its %s slots must match the argument order in execute.
   */
  private static final String REPORTING_BASE = "https://analytics.site.example/piwik.php?rec=1&_id=%s&_idts=%s&res=%s&idsite=%s&_cvar=%s&new_visit=%s&url=%s&action_name=%s&h=%s&m=%s&s=%s&_viewts=%s&lang=%s&ua=%s&uid=%s&rand=%s";

  /**
   * JSON custom variables whose slots are filled in this order: app version, API level, device,
   * locale, owned trainings.
   */
  private static final String CVAR_BASE       = "{\"1\":[\"App Version\",\"%s\"],\"2\":[\"API Level\",\"%s\"],\"3\":[\"Device\",\"%s\"],\"4\":[\"Locale\",\"%s\"],\"5\":[\"Owned Trainings\",\"%s\"]}";
  private static final String SITE_ID         = "6";
  private static final String UTF_8           = "UTF-8";
  private static final String URL_PARAM_BASE  = "http%3A%2F%2Fsite.example%2F";

  /**
   * Storage keys for the first- and last-visit Unix seconds, named after the query parameters that
   * carry them.
   */
  private static final String FIRST_VISIT_TS  = "_idts";
  private static final String LAST_VISIT_TS   = "_viewts";
}
