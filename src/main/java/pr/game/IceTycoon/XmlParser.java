/*
 * Turns server XML replies, given as byte arrays, into game values using a DOM parser with
 * entity-reference expansion turned off. Each method parses the whole document and finds elements
 * by tag name anywhere below the root. It then reads the named direct children of each match,
 * using Integer.parseInt for numbers. Any exception, whether from malformed XML or non-numeric
 * text, is logged, and the method returns what it had built so far instead of throwing.
 */
package pr.game.IceTycoon;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {

	public static ArrayList<UserData> titleData(byte[] sXml){		
		// Starts empty, so an unparseable reply gives an empty list rather than null.
		ArrayList<UserData> list = new ArrayList<UserData>();
		
	    String sValue;
	    try {			          
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();		    
			InputStream istream = new ByteArrayInputStream(sXml);
		    Document doc = builder.parse(istream);		
		    			
		    //root element 가져오기
		    Element root = doc.getDocumentElement();
		    
		    //item 태그를 가진 엘리먼트(노드) 가져오기
		    NodeList items = root.getElementsByTagName("It");
		    
		  //XML데이터 파싱
		    for (int i = 0; i < items.getLength(); i++) {
		    	// One UserData per "It" element. Children named ID, s, e and r fill sID, nScore,
		    	// nExp and nRank, and any other child, including whitespace text nodes, is
		    	// skipped.
		    	UserData userData = new UserData();
		        Node item = items.item(i);	//item 태그 안의 내용들을 가져오기
		        NodeList itemChildList = item.getChildNodes();				//자식 노드들만 가져오기(개행문까지 포함)
		    	for (int j = 0; j < itemChildList.getLength(); j++) {
		            Node text = itemChildList.item(j);	//text 태그 꺼내오기				    
		            String localName = text.getNodeName();		//text 태그의 이름을 알아오기
		            if (localName != null && localName.equals("ID")) {
		                //엘리먼트에서 텍스트 노드 가져오기 (id 태그)
		            	userData.sID = text.getTextContent();            	
		            }else if(localName != null && localName.equals("s")){
		            	sValue = text.getTextContent();
		            	// A non-number here throws out of both loops, so the current entry is
		            	// dropped and the earlier entries are returned. For example, a reply whose
		            	// second It has an s of "abc" yields a list of one.
		            	userData.nScore = Integer.parseInt(sValue);
		            } else if(localName != null && localName.equals("e")){
		            	sValue = text.getTextContent();
		            	userData.nExp = Integer.parseInt(sValue);
		            }else if(localName != null && localName.equals("r")){
		            	sValue = text.getTextContent();
		            	userData.nRank = Integer.parseInt(sValue);
		            }
		    	}
		    	// An It with none of the expected children still adds a UserData holding null and
		    	// zeros.
		    	list.add(userData);		    				    
		    }
	    }catch (Exception e) {
	            Log.d("ParseXml", "doc not create", e);
	    }
	    return list;
	}
	
	public static int getIdx(byte[] sXml){
		// Stays 0 when no "X" child exists or the first one fails to parse.
		int nIdx = 0;
        String sValue;
	    try {			          
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();		    
			InputStream istream = new ByteArrayInputStream(sXml);
		    Document doc = builder.parse(istream);		
		    			
		    //root element 가져오기
		    Element root = doc.getDocumentElement();
		    
		    //item 태그를 가진 엘리먼트(노드) 가져오기
		    NodeList items = root.getElementsByTagName("D");
		    
		  //XML데이터 파싱
		    for (int i = 0; i < items.getLength(); i++) {
		        Node item = items.item(i);	//item 태그 안의 내용들을 가져오기
		        NodeList itemChildList = item.getChildNodes();				//자식 노드들만 가져오기(개행문까지 포함)
		    	for (int j = 0; j < itemChildList.getLength(); j++) {
		            Node text = itemChildList.item(j);	//text 태그 꺼내오기				    
		            String localName = text.getNodeName();		//text 태그의 이름을 알아오기
		            if (localName != null && localName.equals("X")) {
		                //엘리먼트에서 텍스트 노드 가져오기
		            	sValue = text.getTextContent();	   
		            	// Each X overwrites the previous value, so the last X across all D
		            	// elements wins. If a later one fails to parse, the value from the one
		            	// before it is returned.
		            	nIdx = Integer.parseInt(sValue);
		            } 
		    	}		    				    
		    }
	    }catch (Exception e) {
	            Log.d("ParseXml", "doc not create", e);
	    }
	    return nIdx;
	}	
	
	public static UserData getUserData(byte[] sXml){		
		// Stays null unless some Item has an s1, r1 or today child, so a reply with none of them
		// returns null.
		UserData userData = null;		
        String sValue;
	    try {			          
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();		    
			InputStream istream = new ByteArrayInputStream(sXml);
		    Document doc = builder.parse(istream);		
		    			
		    //root element 가져오기
		    Element root = doc.getDocumentElement();
		    
		    //item 태그를 가진 엘리먼트(노드) 가져오기
		    NodeList items = root.getElementsByTagName("Item");
		    
		  //XML데이터 파싱
		    for (int i = 0; i < items.getLength(); i++) {
		        Node item = items.item(i);	//item 태그 안의 내용들을 가져오기
		        NodeList itemChildList = item.getChildNodes();				//자식 노드들만 가져오기(개행문까지 포함)
		    	for (int j = 0; j < itemChildList.getLength(); j++) {
		            Node text = itemChildList.item(j);	//text 태그 꺼내오기				    
		            String localName = text.getNodeName();		//text 태그의 이름을 알아오기
		            // The object is created by whichever of the three fields comes first, and
		            // later Items write into the same object. For example, an Item holding s1 of
		            // 120 and r1 of 3 gives nScore 120, nRank 3 and nToday 0.
		            if (localName != null && localName.equals("s1")) {
		            	//생성
		            	if(userData == null)userData = new UserData();
		            	
		                //엘리먼트에서 텍스트 노드 가져오기
		            	sValue = text.getTextContent();	   
		            	userData.nScore = Integer.parseInt(sValue);
		            } else if(localName != null && localName.equals("r1")){
		            	//생성
		            	if(userData == null)userData = new UserData();
		            	sValue = text.getTextContent();	 
		            	userData.nRank = Integer.parseInt(sValue);
		            }else if(localName != null && localName.equals("today")){
		            	//생성
		            	if(userData == null)userData = new UserData();
		            	sValue = text.getTextContent();
		            	userData.nToday = Integer.parseInt(sValue);
		            }
		    	}		    				    
		    }
	    }catch (Exception e) {
	            Log.d("ParseXml", "doc not create", e);
	    }
	    return userData;
	}		
}
