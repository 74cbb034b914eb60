/*
 * Fetches a list of activities from a web service by HTTP POST and turns the XML reply into
 * ActivityDO objects. getActivity keeps the response stream in a field and passes it to parseXml.
 * parseXml attaches SAX listeners to activity elements under activityList and to their child text
 * elements. Only one ActivityDO is being filled at a time, held in the ado field that all the
 * listeners share.
 */
package tw.com.peldetra.XmlParser;

import android.content.Context;
import android.sax.Element;
import android.sax.ElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.xml.sax.Attributes;

import tw.com.peldetra.projBMS_en.utility.ActivityDO;

public class ActivityXML
{
  private Context context;
  /**
   * The activity being filled: replaced at each activity start tag and added to the list at its
   * end tag, so the child listeners write into the current one.
   */
  private ActivityDO ado;
  private InputStream responseXML;

  public ActivityXML(Context context)
  {
    this.context = context;
  }

  /**
   * The POST carries an empty form body. If the request throws, the error is only logged and
   * parsing still runs. A failed request or answer gives null, not a list.
   */
  public List<ActivityDO> getActivity(){
    List<NameValuePair> listParams = new ArrayList<NameValuePair>();
    try {
      this.responseXML = new HttpWebRequest("http://service.example/ProtectLiver/Service/GetActivityList.ashx", listParams).getResponseStream();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return parseXml(this.responseXML);
  }

  private List<ActivityDO> parseXml(InputStream responseXML) {
    // Only activity elements directly under an activityList root are matched; any other tags are
    // passed over.
    RootElement root = new RootElement("activityList");
    Element member = root.getChild("activity");
    final List<ActivityDO> lstADO = new ArrayList<ActivityDO>();

    // Creating the object at the start tag and adding it at the end tag yields one list entry per
    // activity element, in document order.
    member.setElementListener(new ElementListener()
    {
      public void start(Attributes attributes) {
        ActivityXML.this.ado = new ActivityDO();
      }

      public void end() {
        lstADO.add(ActivityXML.this.ado);
      }
    });
    // Each child's text is stored on the current ado when its end tag is read; a child that is
    // absent leaves that field unset.
    member.getChild("subject").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.subject = body;
      }
    });
    member.getChild("description").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.description = body;
      }
    });
    member.getChild("startDate").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.startDate = body;
      }
    });
    member.getChild("endDate").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.endDate = body;
      }
    });
    member.getChild("location").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.location = body;
      }
    });
    member.getChild("target").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.target = body;
      }
    });
    member.getChild("remark").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String body) {
        ActivityXML.this.ado.remark = body;
      }
    });
    try
    {
      // A missing or malformed answer gives null, so the caller can tell it from an empty list.
      Xml.parse(responseXML, Xml.Encoding.UTF_8, root.getContentHandler());
    }
    catch (Exception e) {
      return null;
    }
    // An activityList with no activity elements gives an empty list.
    return lstADO;
  }
}
