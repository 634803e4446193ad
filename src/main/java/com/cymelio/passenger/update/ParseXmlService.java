/*
 * Reads XML streams with the DOM API and turns them into update settings or a list of City
 * records. parseUpdateXml gathers the root's version attribute and the text of five named direct
 * child elements into a string map. parseCityInfoXml first hands two root attributes to
 * AppBundle's static setters, then builds one City from each "item" element. Both methods get
 * their parser from newFactory, which tries to turn off loading of external entities before
 * anything is parsed.
 */
package com.cymelio.passenger.update;

import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.City;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析xml文件类
 */
public class ParseXmlService {
	public HashMap<String, String> parseUpdateXml(InputStream is)
			throws Exception {
		// The "version" key is always stored; the five element keys appear only when a matching
		// element is present.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		DocumentBuilderFactory factory = newFactory();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(is);
		Element root = document.getDocumentElement();
		hashMap.put("version", root.getAttribute("version"));
		// getChildNodes returns only direct children, whitespace text nodes included, so the type
		// check below skips the text nodes and ignores matching names nested deeper.
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if ("CheckInterval".equals(element.getNodeName())) {
					// The element's first child must be its text node; an empty element has no
					// first child, and the resulting exception leaves the method. A repeated
					// element overwrites the earlier value.
					hashMap.put("CheckInterval", element.getFirstChild()
							.getNodeValue());
				} else if ("RemoteConfigUri".equals(element.getNodeName())) {
					hashMap.put("RemoteConfigUri", element.getFirstChild()
							.getNodeValue());
				} else if ("SecurityToken".equals(element.getNodeName())) {
					hashMap.put("SecurityToken", element.getFirstChild()
							.getNodeValue());
				} else if ("BaseUri".equals(element.getNodeName())) {
					hashMap.put("BaseUri", element.getFirstChild()
							.getNodeValue());
				} else if ("Payload".equals(element.getNodeName())) {
					hashMap.put("Payload", element.getFirstChild()
							.getNodeValue());
				}
			}
		}
		// Elements with any other name are skipped without error.
		return hashMap;
	}

	/**
	 * 解析城市数据
	 */
	public static List<City> parseCityInfoXml(InputStream is) throws Exception {
		// 得到一个DocumentBuilderFactory的实例
		DocumentBuilderFactory factory = newFactory();
		// 创建DOM树解析器
		DocumentBuilder builder = factory.newDocumentBuilder();
		// 调用parse()的解析方法
		Document document = builder.parse(is);
		// 获取根元素
		Element root = document.getDocumentElement();
		List<City> cityList = new ArrayList<City>();

		// These attributes are pushed into AppBundle before any item is read, so they are already
		// set even if an item below fails to parse.
		String updateServerAttr = root.getAttribute("updateServer");
		String logoUrl = root.getAttribute("logoUrl");
		// 先设置软件更新地址和logo地址
		AppBundle.setProductUpdateUrl(updateServerAttr);
		AppBundle.setProductLogoUrl(logoUrl);
		// 得到全部匹配的节点列表
		NodeList nodeList = root.getElementsByTagName("item");
		// getElementsByTagName searches all descendants in document order, so "item" elements at
		// any depth each produce one City.
		for (int i = 0; i < nodeList.getLength(); i++) {
			City city = new City();
			Element element = (Element) nodeList.item(i);
			// Each lookup takes the first matching descendant of the item; every item needs all
			// six elements with text, or the getFirstChild calls below throw.
			Element name = (Element) element.getElementsByTagName("name")
					.item(0);
			Element serverIP = (Element) element
					.getElementsByTagName("serverIP").item(0);
			Element serverPort = (Element) element
					.getElementsByTagName("serverPort").item(0);
			Element logoUrl_item = (Element) element
					.getElementsByTagName("logoUrl").item(0);
			Element updateServerItem = (Element) element
					.getElementsByTagName("updateServer").item(0);
			Element appstats = (Element) element
					.getElementsByTagName("AppStats").item(0);
			city.setName(name.getFirstChild().getNodeValue());
			city.setServerIP(serverIP.getFirstChild().getNodeValue());
			city.setServerPort(serverPort.getFirstChild().getNodeValue());
			city.setLogoUrl(logoUrl_item.getFirstChild().getNodeValue());
			city.setUpdateServer(updateServerItem.getFirstChild()
					.getNodeValue());
			city.setAppStats(appstats.getFirstChild().getNodeValue());
			cityList.add(city);
		}
		return cityList;
	}

	/**
	 * 创建不加载外部实体的解析器工厂
	 */
	private static DocumentBuilderFactory newFactory() {
		// Each feature is set in its own try, so a parser that rejects one feature still gets the
		// other, and the factory is returned either way.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities" };
		for (String feature : features) {
			try {
				factory.setFeature(feature, false);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性时忽略
			}
		}
		return factory;
	}
}
